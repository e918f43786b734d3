/*
 * Notified by CancelClickListener after the exit dialog's close icon is clicked.
 */
package com.valtero.sdk.account.dialog;

public interface ExitCancelCallback {
    void onCancel();
}
