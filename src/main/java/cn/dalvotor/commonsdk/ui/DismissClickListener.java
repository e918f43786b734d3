/*
 * Closes the environment dialog when cancel is tapped, without copying any edited field into the
 * config.
 */
package cn.dalvotor.commonsdk.ui;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

    final MySwitchEnvironmentDialog dialog;
    DismissClickListener(MySwitchEnvironmentDialog mySwitchEnvironmentDialog) {
        this.dialog = mySwitchEnvironmentDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
