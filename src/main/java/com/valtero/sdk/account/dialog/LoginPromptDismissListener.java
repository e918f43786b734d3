/*
 * Runs whenever the identity-check dialog of LoginPromptView closes, for any reason. It notifies
 * the dismiss callback first. In mode 1 it repeats the login with the earlier result's reservedL
 * and reservedM if verification succeeded; otherwise it shows a failure toast and ends the login
 * flow.
 */
package com.valtero.sdk.account.dialog;

import android.content.DialogInterface;
import android.view.View;

import com.valtero.sdk.LoginActivity;
import com.valtero.sdk.account.api.UserApiClient;
import com.valtero.sdk.account.response.LoginResult;
import com.valtero.sdk.common.util.ToastUitl;

class LoginPromptDismissListener implements DialogInterface.OnDismissListener {
    final LoginPromptView owner;
    final DismissCallback callback;
    final int mode;
    final LoginResult result;
    /**
     * Kept for LoginResultCallback, which passes it on after the repeated login.
     */
    final View.OnClickListener listener;

    LoginPromptDismissListener(LoginPromptView owner, DismissCallback callback, int mode, LoginResult result, View.OnClickListener listener) {
        this.owner = owner;
        this.callback = callback;
        this.mode = mode;
        this.result = result;
        this.listener = listener;

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (callback != null) {
            callback.onDismissed();
        }
        if (owner.verified && mode == 1) {
            UserApiClient.getInstance(owner.activity).login(result.reservedL, result.reservedM, new LoginResultCallback(this));
        } else if (1 == mode) {
            ToastUitl.showSingleToast(owner.activity, "实名认证失败，请重新登录!");
            // Inside LoginActivity the whole activity finishes; anywhere else only the view's
            // dialog is dismissed.
            if (owner.activity instanceof LoginActivity) {
                owner.activity.finish();
            } else {
                owner.dismiss();
            }
        }
    }
}
