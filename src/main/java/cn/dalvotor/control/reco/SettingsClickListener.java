/*
 * Handles the dialog's settings button. It opens the unknown-sources settings page, whose result
 * returns to the activity's onActivityResult, and then dismisses the dialog.
 */
package cn.dalvotor.control.reco;

import android.content.DialogInterface;

class SettingsClickListener implements DialogInterface.OnClickListener {
    final Go_OPermissionActivity activity;

    SettingsClickListener(Go_OPermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        //点击设置
        activity.openUnknownSourcesSettings();
        activity.dialog.dismiss();
    }
}
