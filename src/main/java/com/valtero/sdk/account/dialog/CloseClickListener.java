package com.valtero.sdk.account.dialog;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final LoginPromptView owner;

    CloseClickListener(LoginPromptView v) {
        owner = v;
    }

    @Override
    public void onClick(View v) {
        owner.dismiss();
    }
}
