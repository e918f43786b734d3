/*
 * Handles the server's reply to SDK initialization by parsing it into a FastConfig stored in
 * YflService.initResponse. Only a parsed reply whose type is 1 loads the saved account record and
 * marks the SDK initialized. Both outcomes go to ErrorListener.onError: 1 for failure, 0 for
 * success, and a null listener is skipped.
 */
package com.valtero.sdk;

import android.app.Activity;

import com.valtero.sdk.account.api.ApiCallBack;
import com.valtero.sdk.account.api.ErrorListener;
import com.valtero.sdk.account.api.SessionManager;
import com.valtero.sdk.account.response.FastConfig;

final class InitResponseHandler implements ApiCallBack {

    final ErrorListener callback;
    final Activity activity;

    InitResponseHandler(ErrorListener errorListener, Activity activity) {
        this.callback = errorListener;
        this.activity = activity;
    }

    @Override
    public void onFinish(String responseJSONContent) {
        // Stored before the check, so a failed reply still replaces any earlier response, possibly
        // with null.
        YflService.initResponse = FastConfig.parse(responseJSONContent);
        if (YflService.initResponse == null || YflService.initResponse.type != 1) {
            if (this.callback != null) {
                this.callback.onError(1, "初始化失败");
            }
            return;
        }

        YflService.accountService = SessionManager.getInstance().getAccountRecord(this.activity);
        YflService.initialized = true;

        if (this.callback != null) {
            this.callback.onError(0, "初始化成功");
        }
    }
}
