/*
 * Closes the progress dialog of a verification-code request and passes the parsed reply, together
 * with the get-code button, to AccountHelper.handleSendCodeResult.
 */
package com.valtero.sdk.account.ui.stackview;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.valtero.sdk.account.api.AccountHelper;
import com.valtero.sdk.account.api.ApiCallBack;
import com.valtero.sdk.account.response.ApiResult;

class SendCodeCallback implements ApiCallBack {

    final Dialog progressDialog;

    /**
     * Shortcut for the phone verification screen, which supplies its activity and get-code button
     * from the view itself.
     */
    SendCodeCallback(PhoneVerifyView phone, Dialog progressDialog) {
        this(phone.activity, phone.getCodeView, progressDialog);
    }

    // 找回密码页也用本回调：页面和倒计时按钮直接传入
    SendCodeCallback(Activity activity, TextView getCodeView, Dialog progressDialog) {
        this.activity = activity;
        this.getCodeView = getCodeView;
        this.progressDialog = progressDialog;
    }

    final Activity activity;
    final TextView getCodeView;

    @Override
    public void onFinish(String responseText) {
        // The dialog closes before parsing, so it is gone even if the reply cannot be handled.
        progressDialog.dismiss();
        ApiResult result = ApiResult.parse(responseText, "verify");
        // The get-code button travels with the result so the helper can change it according to the
        // reply.
        AccountHelper.handleSendCodeResult(activity, result, getCodeView);
    }

}
