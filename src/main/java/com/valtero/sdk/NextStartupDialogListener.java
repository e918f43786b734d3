/*
 * Chains startup dialogs: when a dialog reports dismissal, it asks the SdkApiImpl to show the
 * startup dialog again on the activity captured at construction.
 */
package com.valtero.sdk;

import android.app.Activity;

import com.valtero.sdk.account.dialog.DismissCallback;

final class NextStartupDialogListener implements DismissCallback {
	final SdkApiImpl sdkApi;
    final Activity activity;

    NextStartupDialogListener(SdkApiImpl sdkApi, Activity activity) {
        this.sdkApi = sdkApi;
        this.activity = activity;
    }

    @Override
    public void onDismissed() {
        sdkApi.showStartupDialog(activity);
    }
}
