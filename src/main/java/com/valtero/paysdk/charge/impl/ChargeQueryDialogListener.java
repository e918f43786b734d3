/*
 * Ends a ChargeQuery poll for the user: it dismisses the progress dialog, then maps success to
 * onStarted and failure to onFinished. It runs on the thread that built the ChargeStarter.
 */
package com.valtero.paysdk.charge.impl;

import android.app.Dialog;

import com.valtero.paysdk.charge.api.ChargeListener;

class ChargeQueryDialogListener implements ChargeQueryListener {
    final ChargeStarter starter;
    final Dialog dialog;
    final ChargeListener callback;

    ChargeQueryDialogListener(ChargeStarter starter, Dialog dialog, ChargeListener callback) {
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
