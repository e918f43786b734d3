/*
 * Collects the old password, the new password and its repeat, checks them locally, then asks
 * UserApiClient to change the password for the current YflService.accountService. On success it
 * stores the new password in the session's token, saves the session in the background and sends
 * the listener a synthetic view tagged OPERATE_JUMP_ACCOUNT_BACK. The server's message is toasted
 * whether or not the change succeeded.
 */
package com.valtero.sdk.account.ui.accountview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.valtero.sdk.UserCenterPopupWindow;
import com.valtero.sdk.YflService;
import com.valtero.sdk.account.api.ApiCallBack;
import com.valtero.sdk.account.api.AccountHelper;
import com.valtero.sdk.account.api.UserApiClient;
import com.valtero.sdk.account.api.SessionManager;
import com.valtero.sdk.account.response.AccountInfo;
import com.valtero.sdk.account.response.ApiResult;
import com.valtero.sdk.common.util.ToastUitl;

/**
 * 修改密码界面
 */
public class ModifyPasswordView extends BaseAccountView {
    private EditText  old_password_et;
    private EditText  new_password_et;
    private EditText  confirm_new_password_et;
    /**
     * Receives the back-navigation signal after a successful change; it is kept from the
     * constructor because the submit handler runs later.
     */
    OnClickListener listener;

    public ModifyPasswordView(Context context, OnClickListener listener) {
        super(context);
        this.listener=listener;
        initView(context);
    }

    final void onModifyPassword(final Context context) {

        final String old_password = old_password_et.getText().toString();
        final String new_password = new_password_et.getText().toString();
        final String confirm_password = confirm_new_password_et.getText().toString();
        // Each of the three inputs must pass AccountHelper.validatePassword, and && stops at the
        // first one that fails, which ends the method with no request sent.
        if(AccountHelper.validatePassword(context, old_password)&&AccountHelper.validatePassword(context, new_password)&&AccountHelper.validatePassword(context, confirm_password)){

            // Validation is per field, so two valid but different new passwords are caught only
            // here.
            if(new_password.equals(confirm_password)==false){
                ToastUitl.ToastMessage(context, "两次输入的新密码不一致！");
                return;
            }else{
                final AccountInfo session=YflService.accountService;
                if(session == null) {
                    ToastUitl.ToastMessage(context, "登陆信息异常！");
                    return;
                }
                // The request is asynchronous, so everything that depends on success happens in
                // onFinish, using the passwords captured as final locals rather than the fields'
                // current text.
                UserApiClient.getInstance(context).changePassword(session.username, session.avatarUrl, old_password, new_password, new ApiCallBack() {
                    @Override
                    public void onFinish(String result) {
                        ApiResult apiResult=ApiResult.parse(result,"modify");
                        // Only type 1 counts as success; any other type skips the session update
                        // and the navigation but still toasts apiResult.info.
                        if(apiResult.type==1){
                            session.token=new_password;
                            SessionManager.getInstance().saveRecordAsync(context, session);
                            View view = new View(context);
                            view.setTag(Integer.valueOf(UserCenterPopupWindow.OPERATE_JUMP_ACCOUNT_BACK));
                            listener.onClick(view);
                        }
                        ToastUitl.ToastMessage(context, apiResult.info);
                    }
                });
            }
        }
    }

    @Override
    public String getTitle() {
        return "修改密码";
    }

    @Override
    public void resetView() {
        // Only the text fields carry state between submissions, so clearing them returns the form
        // to its initial condition.
        old_password_et.setText("");
        new_password_et.setText("");
        confirm_new_password_et.setText("");
    }

    public void initView(final Context context) {
        LayoutInflater factory = LayoutInflater.from(context);
        // The layout and view ids are looked up by name at runtime in the host package, and the
        // layout is inflated straight into this view as its parent.
        View v = factory.inflate(getResources().getIdentifier("ld_account_modify_password_layout", "layout",
                context.getPackageName()), this);

        old_password_et = (EditText) v.findViewById(getResources().getIdentifier("old_password_et", "id",
                context.getPackageName()));
        new_password_et = (EditText) v.findViewById(getResources().getIdentifier("new_password_et", "id",
                context.getPackageName()));
        confirm_new_password_et = (EditText) v.findViewById(getResources().getIdentifier("confirm_new_password_et", "id",
                context.getPackageName()));
        Button submit_btn = (Button) v.findViewById(getResources().getIdentifier("submit_verify_btn", "id",
                context.getPackageName()));
        submit_btn.setOnClickListener(new OnClickListener() {
            @Override


            public void onClick(View v) {
                onModifyPassword(context);

            }
        });
    }
}
