/*
 * Finishes the code check that BindPhoneView.submitBind starts: it dismisses the progress dialog,
 * parses the answer, and picks an AccountHelper handler by the view's rebind flag.
 */
package com.valtero.sdk.account.ui.stackview;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.valtero.sdk.account.api.AccountHelper;
import com.valtero.sdk.account.api.ApiCallBack;
import com.valtero.sdk.account.response.VerifyResult;

class BindCodeCallback implements ApiCallBack {
    final BindPhoneView owner;
    final Dialog dialog;
    final Activity activity;
    final String phone;
    final View.OnClickListener listener;

    BindCodeCallback(BindPhoneView owner, Dialog dialog, Activity activity, String phone, View.OnClickListener listener) {
        this.owner = owner;
        this.dialog = dialog;
        this.activity = activity;
        this.phone = phone;
        this.listener = listener;
    }

    @Override
    public void onFinish(String response) {
        dialog.dismiss();
        VerifyResult verifyResult = VerifyResult.parse(response);
        // isRebind is read when the answer arrives, not when the request was sent, so the value
        // last set by updateBackButton decides which handler runs.
        if (owner.isRebind) {
            AccountHelper.handleRegisterResult(this.activity, phone, verifyResult, listener);
        } else {
            AccountHelper.handleBindResult(this.activity, phone, verifyResult, listener);
        }
    }
}
