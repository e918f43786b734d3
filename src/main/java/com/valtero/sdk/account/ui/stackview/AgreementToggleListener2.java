package com.valtero.sdk.account.ui.stackview;

import android.view.View;

class AgreementToggleListener2 implements View.OnClickListener {
    AgreementToggleListener2(AccountCompleteView compAgr) {
        this.agreementView = compAgr;
    }

    final AccountCompleteView agreementView;

    @Override
    public void onClick(View v) {
        agreementView.noToastCheck.setChecked(!agreementView.noToastCheck.isChecked());
    }
}
