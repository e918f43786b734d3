package com.valtero.sdk.account.api;

class EmptyResultNotifier implements Runnable {

    final ApiClient2 client;
    final ApiCallBack callback;

    EmptyResultNotifier(ApiClient2 client, ApiCallBack callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onFinish("");
    }
}
