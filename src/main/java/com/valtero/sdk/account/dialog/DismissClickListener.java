/*
 * Click handler that closes its BaseDialog; BaseDialog attaches it to the hidden close icon.
 */
package com.valtero.sdk.account.dialog;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final BaseDialog owner;

    DismissClickListener(BaseDialog dialog){
        owner = dialog;
    }

    @Override
    public void onClick(View view){
        this.owner.dismiss();
    }
}
