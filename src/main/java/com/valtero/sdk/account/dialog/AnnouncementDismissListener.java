/*
 * Relays the message dialog's dismissal to an optional DismissCallback.
 */
package com.valtero.sdk.account.dialog;

import android.content.DialogInterface;

class AnnouncementDismissListener implements DialogInterface.OnDismissListener {
    final AnnouncementDialog owner;
    final DismissCallback callback;

    AnnouncementDismissListener(AnnouncementDialog dialog, DismissCallback dismissCallback){
        owner = dialog;
        callback = dismissCallback;
    }

    @Override
    public void onDismiss(DialogInterface dialog){
        // A null callback means the dismissal is simply not reported.
        if(this.callback != null){
            this.callback.onDismissed();
        }
    }
}
