/*
 * Marks the owning PaymentThread cancelled when its loading dialog is cancelled, so its pending
 * result is dropped.
 */
package com.valtero.paysdk.charge;

import android.content.DialogInterface;

class PaymentCancelListener implements DialogInterface.OnCancelListener {
	final PaymentThread owner;

	PaymentCancelListener(PaymentThread owner) {
		this.owner = owner;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		owner.cancelled = true;
	}
}
