/*
 * Handles the reply to a phone-code login. It closes the progress dialog, forwards a type 1 result
 * with the credentials attached to the verification view's login handling, and shows the message
 * of any other parsed result.
 */
package com.valtero.sdk.account.ui.stackview;

import android.app.Dialog;

import com.valtero.sdk.account.api.ApiCallBack;
import com.valtero.sdk.account.response.LoginResult;
import com.valtero.sdk.common.util.ToastUitl;

class VerifyCodeCallback implements ApiCallBack {

    final Dialog progressDialog;

    final String username;

    final String password;

    VerifyCodeCallback(PhoneVerifyView phone, Dialog progressDialog, String username, String password) {
        this.owner = phone;
        this.progressDialog = progressDialog;
        this.username = username;
        this.password = password;
    }

    final PhoneVerifyView owner;

    @Override
    public void onFinish(String responseText) {
        progressDialog.dismiss();
        LoginResult response = LoginResult.parse(responseText);
        // Unlike LoginCallback, only type 1 reaches handleLoginResult; hasPhone then selects mode
        // 0 over 3, and reservedL and reservedM carry the account's uid and token.
        if ((response != null) && (response.type == 1)) {
            response.reservedL = this.username;
            response.reservedM = this.password;
            this.owner.handleLoginResult(this.owner.activity,
                    response.hasPhone ? 0 : 3, response, this.owner.clickListener);
        } else if (response != null) {
            ToastUitl.ToastMessage(owner.activity, response.info);
        }
    }
}
