/*
 * Relays the VIP notice dialog's dismissal to an optional DismissCallback.
 */
package com.valtero.sdk.account.dialog;

import android.content.DialogInterface;

class VipNoticeDismissListener implements DialogInterface.OnDismissListener {
    final VipNoticeDialog owner;
    final DismissCallback callback;

    VipNoticeDismissListener(VipNoticeDialog dialog, DismissCallback dismissCallback){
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
