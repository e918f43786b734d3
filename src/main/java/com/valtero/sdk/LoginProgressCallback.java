/*
 * Waits for the initialization that showLoginView starts when YflService is not yet initialized.
 * onError always closes the progress dialog first. On code 0 it continues into the normal login
 * flow through launchLogin. On any other code it posts a LoginFailRunnable to the SDK handler.
 */
package com.valtero.sdk;

import android.app.Activity;
import android.app.Dialog;

import com.valtero.sdk.account.api.ErrorListener;
import com.valtero.sdk.account.api.LoginCallBack;

final class LoginProgressCallback implements ErrorListener {
	final SdkApiImpl sdkApi;
    final Dialog dialog;
    final Activity activity;
    final boolean useCachedData;
    final LoginCallBack callback;

    LoginProgressCallback(SdkApiImpl sdkApi, Dialog dialog, Activity activity, boolean useCachedData, LoginCallBack callback) {
        this.sdkApi = sdkApi;
        this.dialog = dialog;
        this.activity = activity;
        this.useCachedData = useCachedData;
        this.callback = callback;
    }

    @Override
    public void onError(int code, String description) {
    	this.dialog.dismiss();
        if (code == 0) {
            SdkApiImpl.launchLogin(sdkApi, activity, useCachedData, callback);
        } else {
            sdkApi.handler.post(new LoginFailRunnable(this));
        }
    }
}
