/*
 * Builds the reset page from ld_forget_password; its get-code and submit buttons carry tags 12 and
 * 30 and report clicks to the shared listener. requestCode asks the server for a code for the
 * entered phone. submitNewPassword sends phone, new password and code, and on success finishes
 * through the same tag as the back button. setOpenLoginOnFinish must be called to choose that tag
 * before the back button is used.
 */
package com.valtero.sdk.account.ui.stackview;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtero.sdk.YflService;
import com.valtero.sdk.account.api.AccountHelper;
import com.valtero.sdk.account.api.ApiCallBack;
import com.valtero.sdk.account.api.UserApiClient;
import com.valtero.sdk.account.response.AccountInfo;
import com.valtero.sdk.account.response.VerifyResult;
import com.valtero.sdk.common.util.DialogHelper;
import com.valtero.sdk.common.util.ResourceUtil;

/**
 * 找回密码：手机号获取验证码后设置新密码
 */
public class ForgetPasswordView extends BaseView {
    private EditText phoneInput;
    private EditText codeInput;
    private EditText passwordInput;
    TextView getCodeButton;
    LinearLayout backButton;
    View.OnClickListener clickListener;
    // true：从用户中心单独打开（页41），完成或返回时关闭界面（标记40）；
    // false：从登录页打开（页4），完成或返回时回到登录页（标记11），登录页带出刚设置的手机号账号
    private boolean openedAlone;

    public ForgetPasswordView(Activity activity, View.OnClickListener clickListener) {
        super(activity, "ld_forget_password");
        this.clickListener = clickListener;
        bindViews(activity);
    }

    private void bindViews(Activity activity) {
        this.phoneInput = (EditText) this.rootView.findViewById(ResourceUtil.getResourceId(activity, "id", "register_phone_number"));
        this.codeInput = (EditText) this.rootView.findViewById(ResourceUtil.getResourceId(activity, "id", "register_phone_code"));
        this.passwordInput = (EditText) this.rootView.findViewById(ResourceUtil.getResourceId(activity, "id", "forget_phone_password"));
        this.getCodeButton = (TextView) this.rootView.findViewById(ResourceUtil.getResourceId(activity, "id", "find_account_password_get_code"));
        this.getCodeButton.setTag(12);//获取验证码
        this.getCodeButton.setOnClickListener(this.clickListener);
        Button submitBtn = (Button) this.rootView.findViewById(ResourceUtil.getResourceId(activity, "id", "submit_verify_btn"));
        submitBtn.setTag(30);//提交新密码
        submitBtn.setOnClickListener(this.clickListener);
        this.backButton = (LinearLayout) this.rootView.findViewById(ResourceUtil.getResourceId(activity, "id", "account_back"));
        this.backButton.setOnClickListener(this.clickListener);
    }

    public void setOpenLoginOnFinish(Activity activity, boolean openedAlone) {
        this.openedAlone = openedAlone;
        // The back button gets its tag only here, so it carries none until this is called.
        this.backButton.setTag(finishTag());
    }

    private int finishTag() {
        return openedAlone ? 40 : 11;
    }

    /**
     * 获取找回密码的验证码
     */
    public void requestCode(Activity activity) {
        String phone = this.phoneInput.getText().toString();
        // An invalid phone stops here, before any dialog or request.
        if (!AccountHelper.validatePhone(activity, phone)) {
            return;
        }
        Dialog progressDialog = DialogHelper.showProgress(activity, "正在获取验证码", false);
        // The progress dialog and get-code button are handed to SendCodeCallback; this method does
        // not dismiss the dialog itself.
        UserApiClient.getInstance(activity).requestPasswordCode(phone, new SendCodeCallback(activity, getCodeButton, progressDialog));
    }

    /**
     * 验证码校验通过后设置新密码
     */
    public void submitNewPassword(final Activity activity) {
        final String phone = this.phoneInput.getText().toString();
        final String password = this.passwordInput.getText().toString();
        String code = this.codeInput.getText().toString();
        // Phone, password and code are checked together, and any failure returns before the dialog
        // opens.
        if (!AccountHelper.validatePhoneCode(activity, phone, password, code)) {
            return;
        }
        final Dialog progressDialog = DialogHelper.showProgress(activity, "密码重置中", false);
        UserApiClient.getInstance(activity).verifyPasswordCode(phone, password, code, new ApiCallBack() {
            @Override
            public void onFinish(String result) {
                // The dialog is dismissed first, whatever the outcome.
                progressDialog.dismiss();
                VerifyResult verifyResult = VerifyResult.parse(result);
                // Only type 1 touches the stored account; any other result leaves it unchanged and
                // goes straight to handleLoginResult.
                if (verifyResult.type == 1) {
                    if (YflService.accountService == null) {
                        // 本机还没有登录过：新建一条记录，记下手机号账号
                        YflService.accountService = new AccountInfo();
                    }
                    // 登录页读回账号（uid）和密码（token）：带出新密码
                    YflService.accountService.token = password;
                }
                // When handleLoginResult returns true, the page finishes the same way the back
                // button would.
                if (AccountHelper.handleLoginResult(activity, phone, verifyResult, clickListener)) {
                    // A throwaway view that is never attached; it carries the finish tag so
                    // performClick delivers it to the shared listener, e.g. tag 40 when the page
                    // was opened alone.
                    View view = new View(activity);
                    view.setTag(finishTag());
                    view.setOnClickListener(clickListener);
                    view.performClick();
                }
            }
        });
    }
}
