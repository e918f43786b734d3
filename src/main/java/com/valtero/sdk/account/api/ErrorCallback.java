/*
 * Receives a numeric error code and its message when an operation fails.
 */
package com.valtero.sdk.account.api;

/**
 * 错误回调函数.
 */
public interface ErrorCallback {
    void onError(int errorCode, String errorMessage);
}
