/*
 * Receives the result of YflService.initSdk and re-posts it to the SdkApiImpl handler, so the
 * caller's InitCallBack runs on the handler's thread, which is the thread that ran init.
 */
package com.valtero.sdk;

import com.valtero.sdk.account.api.ErrorListener;
import com.valtero.sdk.account.api.InitCallBack;

final class InitResultForwarder implements ErrorListener {
    final SdkApiImpl sdkApi;
    final InitCallBack callback;

    InitResultForwarder(SdkApiImpl sdkApi, InitCallBack initCallBack) {
        this.sdkApi = sdkApi;
        callback = initCallBack;
    }

    @Override
    public void onError(int code, String description) {
        sdkApi.handler.post(new InitResultRunnable(this, code, description));
    }
}
