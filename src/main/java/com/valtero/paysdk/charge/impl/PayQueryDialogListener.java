/*
 * Ends a PollingQuery poll for AlipayChargeStarter: it dismisses the progress dialog, then reports
 * success through onStarted and failure through onFinished. It runs on the thread whose Looper
 * backs the callback handler.
 */
package com.valtero.paysdk.charge.impl;

import android.app.Dialog;

import com.valtero.paysdk.charge.api.ChargeListener;

class PayQueryDialogListener implements PayQueryListener {
    final AlipayChargeStarter starter;
    final Dialog dialog;
    final ChargeListener callback;

    PayQueryDialogListener(AlipayChargeStarter starter, Dialog dialog, ChargeListener callback) {
        this.starter = starter;
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onResult(boolean suss) {
        this.dialog.dismiss();

        if(suss) {
            callback.onStarted();
        }
        else {
            callback.onFinished();
        }
    }
}
