/*
 * On click, starts a PaymentThread of type 5, a pay status query for the activity's payParams, and
 * then dismisses the dialog.
 */
package com.valtero.paysdk.charge;

import android.view.View;

import com.valtero.paysdk.charge.ui.BaseHintDialog;

class ConfirmClickListener implements View.OnClickListener {
	final ChargeActivity activity;
	final BaseHintDialog dialog;

	ConfirmClickListener(ChargeActivity activity, BaseHintDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		new PaymentThread(activity, 5, activity.payParams).start();
		dialog.dismiss();
	}
}
