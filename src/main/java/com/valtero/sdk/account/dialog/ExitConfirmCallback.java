/*
 * Notified by ConfirmClickListener after the exit dialog's confirm button is clicked.
 */
package com.valtero.sdk.account.dialog;

public interface ExitConfirmCallback {
    void onConfirm();
}
