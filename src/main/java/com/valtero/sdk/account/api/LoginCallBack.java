/*
 * Login result callback: a code plus uid, timestamp, token and message strings.
 */
package com.valtero.sdk.account.api;

public interface LoginCallBack {
    public void callback(int code, String uid, String timestamp, String token, String message);
}
