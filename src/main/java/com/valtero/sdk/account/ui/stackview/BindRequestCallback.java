/*
 * Handles the answer to BindPhoneView.requestBindCode: it dismisses the progress dialog, parses
 * the response with the "bind" argument, and lets AccountHelper update the view's get-code button
 * from the result.
 */
package com.valtero.sdk.account.ui.stackview;

import android.app.Activity;
import android.app.Dialog;

import com.valtero.sdk.account.api.AccountHelper;
import com.valtero.sdk.account.api.ApiCallBack;
import com.valtero.sdk.account.response.ApiResult;

class BindRequestCallback implements ApiCallBack {
    final BindPhoneView owner;
    final Dialog dialog;
    final Activity activity;

    BindRequestCallback(BindPhoneView owner, Dialog dialog, Activity activity) {
        this.owner = owner;
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onFinish(String response) {
        dialog.dismiss();
        ApiResult apiResult = ApiResult.parse(response, "bind");
        AccountHelper.handleSendCodeResult(activity, apiResult, owner.getCodeButton);
    }
}
