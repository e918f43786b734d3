/*
 * Installed as YflService.loginStatusListener by startLogin. It posts only the status code to the
 * SDK handler as a LoginStatusRunnable and drops the description, so logout and float-window
 * changes happen on the handler's thread.
 */
package com.valtero.sdk;

import android.app.Activity;

import com.valtero.sdk.account.api.ErrorCallback;
import com.valtero.sdk.account.api.LoginCallBack;

final class LoginStatusForwarder implements ErrorCallback {
	final SdkApiImpl sdkApi;
    final Activity activity;
    final LoginCallBack callback;

    LoginStatusForwarder(SdkApiImpl sdkApi, Activity activity, LoginCallBack callback) {
        this.sdkApi = sdkApi;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onError(int code, String description) {
        sdkApi.handler.post(new LoginStatusRunnable(this, code));
    }
}
