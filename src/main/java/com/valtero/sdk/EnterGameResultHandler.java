/*
 * Translates the role-info reply sent by enterGame into an EntryCallback code: 2 when the reply
 * cannot be parsed, 0 when its code is 1, and 3 with the server's info text for any other code.
 * Nothing is reported when no callback was given.
 */
package com.valtero.sdk;

import com.valtero.sdk.account.api.ApiCallBack;
import com.valtero.sdk.account.api.EntryCallback;
import com.valtero.sdk.account.response.RoleResult;
import com.valtero.sdk.common.util.Logger;

final class EnterGameResultHandler implements ApiCallBack {
	final SdkApiImpl sdkApi;
    final EntryCallback callback;

    EnterGameResultHandler(SdkApiImpl sdkApi, EntryCallback entryCallback) {
        this.sdkApi = sdkApi;
        callback = entryCallback;
    }

    @Override
    public void onFinish(String response) {
        RoleResult roleResult = RoleResult.parse(response);
        if (callback != null) {
            // A null parse result gets code 2 and an empty message, returning before any
            // roleResult field is read.
            if (roleResult == null) {
                Logger.d("examplesdk", "");
                callback.callback(2, "");
				return;
            }
            int code;
            if (roleResult.code == 1) {
                code = 0;
            } else {
                Logger.d("examplesdk", "enterGame, " + roleResult.info);
                code = 3;
            }
            callback.callback(code, roleResult.info);
        }
    }
}
