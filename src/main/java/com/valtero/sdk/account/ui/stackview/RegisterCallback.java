/*
 * Finishes the automatic login that BaseView.handleRegisterResult starts after a successful
 * registration. It closes the progress dialog, parses the login response, and copies in the
 * registered username and password as reservedL and reservedM, which handleLoginResult needs to be
 * non-null.
 */
package com.valtero.sdk.account.ui.stackview;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.valtero.sdk.account.api.ApiCallBack;
import com.valtero.sdk.account.response.LoginResult;
import com.valtero.sdk.account.response.RegisterResult;

class RegisterCallback implements ApiCallBack {
    final BaseView owner;
    final Dialog dialog;
    final RegisterResult registerResult;
    final Activity activity;
    final int mode;
    final View.OnClickListener clickListener;

    RegisterCallback(BaseView owner, Dialog dialog, RegisterResult registerResult, Activity activity, int mode, View.OnClickListener clickListener) {
        this.owner = owner;
        this.dialog = dialog;
        this.registerResult = registerResult;
        this.activity = activity;
        this.mode = mode;
        this.clickListener = clickListener;
    }

    @Override
    public void onFinish(String loginResponse) {
        if (dialog != null) {
            dialog.dismiss();
        }
        LoginResult loginResult = LoginResult.parse(loginResponse);
        loginResult.reservedL = registerResult.username;
        loginResult.reservedM = registerResult.pwd;
        // mode is the registrationType given to handleRegisterResult, so it becomes the source
        // that decides the status reset and the analytics label. The boolean result is ignored.
        owner.handleLoginResult(activity, mode, loginResult, clickListener);
    }
}
