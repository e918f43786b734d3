/*
 * Maps a WeChat result code to listener calls, then unregisters the receiver so only the first
 * broadcast is handled.
 */
package com.valtero.paysdk.charge.impl;

import android.app.Activity;

class WeiXinResultCallback implements ResultCallback {
    final WeiXinPayImpl payImpl;
    final Activity activity;
    WeiXinResultCallback(WeiXinPayImpl payImpl, Activity activity) {
        this.payImpl = payImpl;
        this.activity = activity;
    }

    @Override
    public void onResult(int code, String message) {
        // 0 reports onStarted, -3 forwards the message as a warning, and -1 gives a fixed
        // signature-error warning. -2 and any other code report nothing.
        switch(code) {
            case 0:
                payImpl.payCallback.onStarted();
                break;
            case -3:
                payImpl.payCallback.onWarning(message);
                break;
            case -2:
                break;
            case -1:
                payImpl.payCallback.onWarning("请使用正式版APK，微信签名错误！");
                break;
        }
        payImpl.receiver.unregister(activity);
    }
}
