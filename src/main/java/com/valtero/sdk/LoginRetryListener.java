package com.valtero.sdk;

import android.app.Activity;

import com.valtero.sdk.account.dialog.DismissCallback;

final class LoginRetryListener implements DismissCallback {
	final SdkApiImpl sdkApi;
    final Activity activity;

    LoginRetryListener(SdkApiImpl sdkApi, Activity activity) {
        this.sdkApi = sdkApi;
        this.activity = activity;
    }

    @Override
    public void onDismissed() {
        sdkApi.showStartupDialog(activity);
    }
}
