/*
 * On confirm, copies the dialog's appId, gameId, channelId and environment choice into the shared
 * config object, then posts ChangedToastRunnable to show a toast and close the dialog.
 */
package cn.dalvotor.commonsdk.ui;

import android.view.View;

import cn.dalvotor.commonsdk.util.SpUtils;

class ConfirmClickListener implements View.OnClickListener {
    final MySwitchEnvironmentDialog dialog;

    ConfirmClickListener(MySwitchEnvironmentDialog mySwitchEnvironmentDialog) {
        this.dialog = mySwitchEnvironmentDialog;
    }

    @Override
    public void onClick(View view) {
        dialog.configInfo.setAppId(dialog.appIdInput.getText().toString());
        dialog.configInfo.setGameId(dialog.gameIdInput.getText().toString());
        dialog.configInfo.setChannelId(dialog.channelIdInput.getText().toString());
        // The channel id is also stored through SpUtils under "key_channelid_demo", in addition to
        // being set on the config.
        SpUtils.setStringValue(dialog.activity, "key_channelid_demo", dialog.channelIdInput.getText().toString());
        // A checked test radio selects the test environment; otherwise the official one is
        // selected.
        dialog.configInfo.setTestEnvironment(dialog.testEnvironmentRadio.isChecked());
        dialog.activity.runOnUiThread(new ChangedToastRunnable(this));
    }
}
