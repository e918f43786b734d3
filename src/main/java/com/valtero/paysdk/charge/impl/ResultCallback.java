/*
 * Receives a WeChat payment result code and message from WeiXinPayImpl$AppReceiver.
 */
package com.valtero.paysdk.charge.impl;

public interface ResultCallback {
    public void onResult(int code, String message);
}
