/*
 * Callback that receives a login outcome code, three account strings and a message.
 */
package com.valtero.sdk.account.api;

public interface ResultListener {

    /**
     * 请求结果成功时调用
     *
     * @param message 请求结果
     */
    void onResult(int code, String uid, String timestamp, String token, String message);
}
