/*
 * Click handler for the close icon of LoginPromptView; it only dismisses that view's dialog.
 */
package com.valtero.sdk.account.dialog;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final LoginPromptView owner;

    CloseClickListener(LoginPromptView view) {
        owner = view;
    }

    @Override
    public void onClick(View v) {
        owner.dismiss();
    }
}
