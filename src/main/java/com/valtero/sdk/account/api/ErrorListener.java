package com.valtero.sdk.account.api;

public interface ErrorListener {

    /**
     * 请求错误时调用
     *
     * @param errorId 错误id
     * @param message 错误原因
     */
    void onError(int errorId, String message);
}
