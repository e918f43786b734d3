/*
 * Confirm-button handler for ExitDialog: it cancels the dialog if it is showing, then runs the
 * confirm callback whenever one is set.
 */
package com.valtero.sdk.account.dialog;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {

    final ExitDialog owner;

    ConfirmClickListener(ExitDialog dialog) {
        owner = dialog;
    }

    public void onClick(View v) {
        if (owner.isShowing()) {
            owner.cancel();
        }
        if (owner.confirmCallback != null)
            owner.confirmCallback.onConfirm();
    }
}
