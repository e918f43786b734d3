/*
 * Completion callback that carries a single string of result data.
 */
package com.valtero.sdk.account.api;

public interface ApiCallBack {
    void onFinish(String data);
}
