/*
 * Exit callback that reports an integer code and a message.
 */
package com.valtero.sdk.account.api;

public interface ExitCallBack {
    void onFinish(int code, String msg);
}
