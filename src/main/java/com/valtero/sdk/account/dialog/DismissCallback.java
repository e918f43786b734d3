/*
 * Notified when one of the notice dialogs has been dismissed.
 */
package com.valtero.sdk.account.dialog;

public interface DismissCallback {
    void onDismissed();
}
