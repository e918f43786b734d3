package com.valtero.sdk.account.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener{
    final BaseDialog owner;

    BackKeyListener(BaseDialog dialog){
        this.owner = dialog;
    }

    // Consumes the back key so the dialog cannot be closed with it.
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event){
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return false;
    }
}
