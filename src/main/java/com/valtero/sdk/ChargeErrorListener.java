/*
 * Reports a refused charge: when the tips dialog's action fires, the pay callback receives code
 * -1, empty fields and the same tips text the dialog showed.
 */
package com.valtero.sdk;

import com.valtero.sdk.account.api.PayCallback;
import com.valtero.sdk.account.dialog.ActionCallback;

final class ChargeErrorListener implements ActionCallback {
	final PayCallback callback;
	final String tips;

    ChargeErrorListener(PayCallback callback, String tips) {
        this.callback = callback;
        this.tips = tips;
    }

    @Override
    public void onAction() {
        callback.callback(-1, "", "", "", this.tips);
    }
}
