/*
 * Click handler for a BaseDialog action view.
 */
package com.valtero.sdk.account.dialog;

import android.view.View;

final class ActionClickListener implements View.OnClickListener{

    final BaseDialog owner;
    final ActionCallback callback;

    ActionClickListener(BaseDialog dialog, ActionCallback listener){
        owner = dialog;
        callback = listener;
    }

    @Override
    public void onClick(View v) {
        // Dismisses first, so the callback runs with the dialog already closed; with a null
        // callback the click only closes the dialog.
        owner.dismiss();
        if(callback != null){
            callback.onAction();
        }
    }
}
