/*
 * Builds the account registration screen, with username, password and confirmation fields and an
 * agreement check box that its label also toggles. Tagged controls for the agreement, phone
 * registration, register and back are all routed to the caller's click listener. submitRegister,
 * which Enter in any of the three fields also reaches, checks the input in order and sends the
 * request only when every check passes. AutoLoginCallback receives the reply.
 */
package com.valtero.sdk.account.ui.stackview;

import android.app.Activity;
import android.app.Dialog;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valtero.sdk.account.api.AccountHelper;
import com.valtero.sdk.account.api.UserApiClient;
import com.valtero.sdk.common.util.DialogHelper;
import com.valtero.sdk.common.util.ResourceUtil;

public class RegisterView extends BaseView {
    /**
     * Initialized before the constructor body runs, so bindViews can attach it to all three
     * inputs.
     */
    private TextView.OnEditorActionListener editorListener = new RegisterEnterKeyListener(this);
    /**
     * Package-private because AgreementCheckToggleListener flips it from outside this class.
     */
    CheckBox agreementCheckBox;
    private EditText usernameInput;
    private EditText passwordInput;
    private EditText confirmPasswordInput;
    View.OnClickListener clickListener;
    /**
     * Read by RegisterEnterKeyListener to check that the activity is still alive before it
     * submits.
     */
    Activity activity;

    public RegisterView(Activity activity, View.OnClickListener clickListener) {
        super(activity, "ld_register_account");
        // Stored before bindViews, which registers this field rather than the parameter on each
        // tagged control; reversing the order would register null.
        this.clickListener = clickListener;
        bindViews(activity);
    }

    private void bindViews(Activity activity) {
        this.activity = activity;
        this.usernameInput = ((EditText) this.rootView.findViewById(ResourceUtil.getResourceId(activity, "id", "register_account_username")));
        this.passwordInput = ((EditText) this.rootView.findViewById(ResourceUtil.getResourceId(activity, "id", "register_account_password")));
        this.confirmPasswordInput = ((EditText) this.rootView.findViewById(ResourceUtil.getResourceId(activity, "id", "register_confirm_account_password")));
        this.agreementCheckBox = ((CheckBox) this.rootView.findViewById(ResourceUtil.getResourceId(activity, "id", "register_accept_agreement")));
        TextView agreementToggle = (TextView) this.rootView.findViewById(ResourceUtil.getResourceId(activity, "id", "register_accept_agreement_text"));
        agreementToggle.setOnClickListener(new AgreementCheckToggleListener(this));
        TextView userAgreementBtn = (TextView) this.rootView.findViewById(ResourceUtil.getResourceId(activity, "id", "register_user_show_agreement"));
        userAgreementBtn.setTag(Integer.valueOf(33));//用户协议点击
        userAgreementBtn.setOnClickListener(this.clickListener);
        // toString keeps only the characters of the parsed HTML, so the button shows the plain
        // agreement title inside the 《》 brackets.
        String agreementText = Html.fromHtml("<u>星河用户服务协议</u>").toString();
        userAgreementBtn.setText("《" + agreementText + "》");
        TextView mobileRegisterBtn = (TextView) this.rootView.findViewById(ResourceUtil.getResourceId(activity, "id", "register_account_by_phone"));
        mobileRegisterBtn.setTag(Integer.valueOf(8));//手机号注册入口标记
        mobileRegisterBtn.setOnClickListener(this.clickListener);
        Button registBtn = (Button) this.rootView.findViewById(ResourceUtil.getResourceId(activity, "id", "register_account_register"));
        registBtn.setTag(Integer.valueOf(10));//注册按钮标记
        registBtn.setOnClickListener(this.clickListener);
        LinearLayout backBtn = (LinearLayout) this.rootView.findViewById(ResourceUtil.getResourceId(activity, "id", "account_back"));
        backBtn.setTag(Integer.valueOf(11));//返回
        backBtn.setOnClickListener(this.clickListener);
        this.usernameInput.setOnEditorActionListener(this.editorListener);
        this.passwordInput.setOnEditorActionListener(this.editorListener);
        this.confirmPasswordInput.setOnEditorActionListener(this.editorListener);
    }

    /**
     * 构造账号注册请求
     */
    public void submitRegister(Activity activity) {
        String username = this.usernameInput.getText().toString();
        String password = this.passwordInput.getText().toString();
        String confirmPassword = this.confirmPasswordInput.getText().toString();
        // The checks run in this order and each failure returns early: credential rules first,
        // then matching passwords, then the ticked agreement; for example, if the credential check
        // passes, "abc123" and "abc124" stop at the mismatch toast.
        if (!AccountHelper.validateCredentials(activity, this.usernameInput.getText().toString(), this.passwordInput.getText().toString())) {
            return;
        }
        if (!password.equals(confirmPassword)) {
            Toast.makeText(activity, "密码不一致!", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!AccountHelper.checkAgreement(activity, this.agreementCheckBox)) {
            return;
        }
        // The progress dialog appears only after every check has passed, so a rejected form never
        // leaves one open; AutoLoginCallback receives it together with the credentials.
        Dialog progressDialog = DialogHelper.showProgress(activity, "账号注册中", false);
        UserApiClient.getInstance(activity).
                registerAccount(username, password, new AutoLoginCallback(this,progressDialog, username, password, activity));
    }
}
