/*
 * Runnable posted to the client's handler that passes a RequestTask's response text, empty on
 * failure, to that task's callback.
 */
package com.valtero.sdk.account.api;

class ResultDispatcher implements Runnable {
    final RequestTask task;
    final String result;
    ResultDispatcher(RequestTask requestTask, String s) {
        this.task = requestTask;
        this.result = s;
    }
    @Override
    public void run() {
        this.task.callback.onFinish(this.result);
    }
}
