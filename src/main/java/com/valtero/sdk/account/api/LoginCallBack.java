package com.valtero.sdk.account.api;

public interface LoginCallBack {
    public void callback(int code, String uid, String name, String token, String timestamp);
}
