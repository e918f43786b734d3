/*
 * Installed as YflService.loginResultListener by startLogin. It forwards each login result
 * unchanged to the SDK handler as a LoginResultRunnable, so the startup dialogs, the float window
 * and the game's LoginCallBack all run on the handler's thread.
 */
package com.valtero.sdk;

import android.app.Activity;

import com.valtero.sdk.account.api.LoginCallBack;
import com.valtero.sdk.account.api.ResultListener;

final class LoginResultForwarder implements ResultListener {
	final SdkApiImpl sdkApi;
    final Activity activity;
    final LoginCallBack callback;

    LoginResultForwarder(SdkApiImpl sdkApi, Activity activity, LoginCallBack callback) {
        this.sdkApi = sdkApi;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onResult(int errCode, String uid, String timestamp, String token, String message) {
        sdkApi.handler.post(new LoginResultRunnable(this, errCode, uid, timestamp, token, message));
    }
}
