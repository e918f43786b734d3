/*
 * A Runnable that completes the given ApiCallBack with an empty response body instead of a server
 * reply, so the callback still finishes when it runs.
 */
package com.valtero.sdk.account.api;

class EmptyResultNotifier implements Runnable {

    final UserApiClient client;
    final ApiCallBack callback;

    EmptyResultNotifier(UserApiClient client, ApiCallBack callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onFinish("");
    }
}
