/*
 * Reports a charge that could not be started: when the dialog's action fires, the pay callback
 * receives code -1 with every string empty.
 */
package com.valtero.sdk;

import com.valtero.sdk.account.api.PayCallback;
import com.valtero.sdk.account.dialog.ActionCallback;

final class ChargeDismissListener implements ActionCallback {
	final PayCallback callback;

	ChargeDismissListener(PayCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onAction() {
		callback.callback(-1, "", "", "", "");
	}
}
