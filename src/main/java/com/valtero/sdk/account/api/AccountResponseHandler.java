/*
 * Takes the user-center reply for verifyAccount, stores the parsed UserCenter on the manager, and
 * reports success only when the parse gives type 1.
 */
package com.valtero.sdk.account.api;

import com.valtero.sdk.account.data.UserCenter;

class AccountResponseHandler implements ApiCallBack {

    final AccountManager manager;
    final AccountResultListener listener;

    AccountResponseHandler(AccountManager manager, AccountResultListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onFinish(String responseBody) {
        if (responseBody != null) {
            // The result is stored even when its type is not 1. A null body keeps the old data.
            manager.accountData = UserCenter.parse(responseBody);
            if (manager.accountData != null && manager.accountData.type == 1) {
                listener.onSuccess();
                return;
            }
        }
        // A null body, a failed parse or any other type all end here.
        listener.onFailure();
    }
}
