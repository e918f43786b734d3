/*
 * Receives the quick-register reply requested by LoginView.startFastRegister, closes its progress
 * dialog and passes the parsed result to the login view's register handling with mode 2 and the
 * shared click listener.
 */
package com.valtero.sdk.account.ui.stackview;

import android.app.Activity;
import android.app.Dialog;

import com.valtero.sdk.account.api.ApiCallBack;
import com.valtero.sdk.account.response.RegisterResult;

class FastRegisterCallback implements ApiCallBack {
    final Dialog progressDialog;

    FastRegisterCallback(LoginView loginView, Dialog progressDialog, Activity activity) {
        this.owner = loginView;
        this.progressDialog = progressDialog;
        this.activity = activity;
    }

    final LoginView owner;
    Activity activity;

    @Override
    public void onFinish(String responseText) {
        // The dialog is dismissed first, so it is already closed if parsing or handling throws
        // afterwards.
        this.progressDialog.dismiss();
        RegisterResult response = RegisterResult.parse(responseText);
        this.owner.handleRegisterResult(this.activity, 2, response, this.owner.clickListener);
    }
}
