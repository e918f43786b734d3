package com.valtero.sdk.account.ui.stackview;

import android.app.Activity;
import android.view.View;

import com.valtero.sdk.YflService;
import com.valtero.sdk.account.api.AccountHelper;

class AgreementCheckListener implements View.OnClickListener {
    AgreementCheckListener(AccountCompleteView compAgr, Activity activity) {
        this.agreementView = compAgr;
        this.activity = activity;
    }

    final AccountCompleteView agreementView;
    final Activity activity;

    @Override
    public void onClick(View v) {
        if (this.agreementView.noToastCheck.isChecked()) {
            YflService.accountService.status = 1;
        }
        AccountHelper.onLoginSuccess(this.activity, null);
    }
}
