package com.valtero.sdk.account.ui.stackview;

import android.app.Dialog;

import com.valtero.sdk.account.api.AccountHelper;
import com.valtero.sdk.account.api.ApiCallBack;
import com.valtero.sdk.account.response.ApiResult;

class SendCodeCallback implements ApiCallBack {

    final Dialog progressDialog;

    SendCodeCallback(PhoneVerifyView phone, Dialog progressDialog) {
        this.owner = phone;
        this.progressDialog = progressDialog;
    }

    final PhoneVerifyView owner;

    @Override
    public void onFinish(String responseText) {
        progressDialog.dismiss();
        ApiResult result = ApiResult.parse(responseText, "verify");
        AccountHelper.handleSendCodeResult(owner.activity, result, owner.getCodeView);
    }

}
