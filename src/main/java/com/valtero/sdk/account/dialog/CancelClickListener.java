/*
 * Close-icon handler for ExitDialog: it cancels the dialog if it is showing, then notifies the
 * cancel callback whenever one is set.
 */
package com.valtero.sdk.account.dialog;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

    final ExitDialog owner;

    CancelClickListener(ExitDialog dialog) {
        owner = dialog;
    }

    public void onClick(View v) {
        if (owner.isShowing()) {
            owner.cancel();
        }
        if (owner.cancelCallback != null)
            owner.cancelCallback.onCancel();
    }
}
