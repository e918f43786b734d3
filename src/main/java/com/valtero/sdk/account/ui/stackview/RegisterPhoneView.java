/*
 * Builds the phone registration page from ld_register_phone. Its get-code, agreement, register,
 * account-register and back controls carry tags and report to the shared click listener, while the
 * agreement label toggles the checkbox locally. requestCode asks the server to send a code for the
 * entered phone. submitRegister checks the inputs and the agreement, sends phone, password and
 * code, and passes the parsed result with 4 to the inherited handleRegisterResult.
 */
package com.valtero.sdk.account.ui.stackview;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtero.sdk.account.api.AccountHelper;
import com.valtero.sdk.account.api.ApiCallBack;
import com.valtero.sdk.account.api.UserApiClient;
import com.valtero.sdk.account.response.ApiResult;
import com.valtero.sdk.account.response.RegisterResult;
import com.valtero.sdk.common.util.DialogHelper;
import com.valtero.sdk.common.util.ResourceUtil;

/**
 * 手机号注册：获取验证码，填写密码后注册并自动登录
 */
public class RegisterPhoneView extends BaseView {
    CheckBox agreementCheckBox;
    private EditText phoneInput;
    private EditText codeInput;
    private EditText passwordInput;
    TextView getCodeButton;
    View.OnClickListener clickListener;

    public RegisterPhoneView(Activity activity, View.OnClickListener clickListener) {
        super(activity, "ld_register_phone");
        this.clickListener = clickListener;
        bindViews(activity);
    }

    private void bindViews(Activity activity) {
        this.phoneInput = (EditText) this.rootView.findViewById(ResourceUtil.getResourceId(activity, "id", "register_phone_number"));
        this.codeInput = (EditText) this.rootView.findViewById(ResourceUtil.getResourceId(activity, "id", "register_phone_code"));
        this.passwordInput = (EditText) this.rootView.findViewById(ResourceUtil.getResourceId(activity, "id", "register_account_password"));
        this.agreementCheckBox = (CheckBox) this.rootView.findViewById(ResourceUtil.getResourceId(activity, "id", "register_accept_agreement"));
        TextView agreementToggle = (TextView) this.rootView.findViewById(ResourceUtil.getResourceId(activity, "id", "register_accept_agreement_text"));
        // The label beside the checkbox flips it here rather than going through the shared
        // listener.
        agreementToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                agreementCheckBox.setChecked(!agreementCheckBox.isChecked());
            }
        });
        this.getCodeButton = (TextView) this.rootView.findViewById(ResourceUtil.getResourceId(activity, "id", "register_phone_get_code"));
        this.getCodeButton.setTag(12);//获取验证码
        this.getCodeButton.setOnClickListener(this.clickListener);
        TextView agreementBtn = (TextView) this.rootView.findViewById(ResourceUtil.getResourceId(activity, "id", "register_phone_show_agreement"));
        agreementBtn.setTag(33);//用户协议
        agreementBtn.setOnClickListener(this.clickListener);
        Button registerBtn = (Button) this.rootView.findViewById(ResourceUtil.getResourceId(activity, "id", "register_phone_register"));
        registerBtn.setTag(14);//注册
        registerBtn.setOnClickListener(this.clickListener);
        TextView accountRegisterBtn = (TextView) this.rootView.findViewById(ResourceUtil.getResourceId(activity, "id", "register_account_by_username"));
        accountRegisterBtn.setTag(6);//账号注册入口
        accountRegisterBtn.setOnClickListener(this.clickListener);
        LinearLayout backBtn = (LinearLayout) this.rootView.findViewById(ResourceUtil.getResourceId(activity, "id", "account_back"));
        backBtn.setTag(11);//返回
        backBtn.setOnClickListener(this.clickListener);
    }

    /**
     * 获取注册验证码
     */
    public void requestCode(final Activity activity) {
        String phone = this.phoneInput.getText().toString();
        // An invalid phone returns before any dialog or request.
        if (!AccountHelper.validatePhone(activity, phone)) {
            return;
        }
        final Dialog progressDialog = DialogHelper.showProgress(activity, "正在获取验证码", false);
        // registerByPhone is the code request; its reply is parsed by ApiResult.parse with
        // "register" and handed, with the get-code button, to handleSendCodeResult.
        UserApiClient.getInstance(activity).registerByPhone(phone, new ApiCallBack() {
            @Override
            public void onFinish(String result) {
                // The dialog closes before the result is looked at.
                progressDialog.dismiss();
                ApiResult apiResult = ApiResult.parse(result, "register");
                AccountHelper.handleSendCodeResult(activity, apiResult, getCodeButton);
            }
        });
    }

    /**
     * 手机号注册请求，成功后自动登录
     */
    public void submitRegister(final Activity activity) {
        final String phone = this.phoneInput.getText().toString();
        final String password = this.passwordInput.getText().toString();
        String code = this.codeInput.getText().toString();
        // Input checks come before the agreement check, so a bad phone, password or code is
        // reported even if the terms are unticked; either failure returns before the dialog opens.
        if (!AccountHelper.validatePhoneCode(activity, phone, password, code)) {
            return;
        }
        if (!AccountHelper.checkAgreement(activity, this.agreementCheckBox)) {
            return;
        }
        final Dialog progressDialog = DialogHelper.showProgress(activity, "手机注册中", false);
        // Unlike the code request, this call carries phone, password and code and completes the
        // registration.
        UserApiClient.getInstance(activity).registerPhoneVerify(phone, password, code, new ApiCallBack() {
            @Override
            public void onFinish(String result) {
                progressDialog.dismiss();
                // The parser gets the entered phone and password along with the response text,
                // before the result goes to handleRegisterResult with 4 and the shared listener.
                RegisterResult registerResult = RegisterResult.parseWithCredentialsAlt(result, phone, password);
                handleRegisterResult(activity, 4, registerResult, clickListener);
            }
        });
    }
}
