/*
 * Handles a login response by closing the optional progress dialog, parsing the response with the
 * stored account and password into a RegisterResult, and passing it to the owning RegisterView's
 * registration handling.
 */
package com.valtero.sdk.account.ui.stackview;

import android.app.Activity;
import android.app.Dialog;

import com.valtero.sdk.account.api.ApiCallBack;
import com.valtero.sdk.account.response.RegisterResult;

class AutoLoginCallback implements ApiCallBack {
    final RegisterView host;
    final Dialog dialog;
    final String account;
    final String password;
    final Activity activity;

    AutoLoginCallback(RegisterView host, Dialog dialog, String account, String password, Activity activity) {
        this.host = host;
        this.dialog = dialog;
        this.account = account;
        this.password = password;
        this.activity = activity;
    }

    @Override
    public void onFinish(String loginResponse) {
        if (dialog != null) {
            dialog.dismiss();
        }
        RegisterResult registerResult = RegisterResult.parseWithCredentials(loginResponse, account, password);
        // The registration type is always 1 here, and the view's own clickListener is used, not
        // one passed to this callback.
        host.handleRegisterResult(activity, 1, registerResult, host.clickListener);
    }
}
