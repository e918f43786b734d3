/*
 * Finishes a login on the handler thread. For errCode 0 it first starts the startup dialog chain
 * and shows the float window. Then, for every code, it passes the code, ids, timestamp and message
 * unchanged to the game's LoginCallBack.
 */
package com.valtero.sdk;

final class LoginResultRunnable implements Runnable {
	final LoginResultForwarder parent;
	final int errCode;
    final String uid;
    final String timestamp;
    final String token;
    final String message;

    LoginResultRunnable(LoginResultForwarder parent, int errCode, String uid, String timestamp, String token, String message) {
        this.parent = parent;
        this.errCode = errCode;
        this.uid = uid;
        this.timestamp = timestamp;
        this.token = token;
        this.message = message;
    }

    @Override
    public void run() {
        if (errCode == 0) {
        	parent.sdkApi.showStartupDialog(parent.activity);
        	parent.sdkApi.showFloatWindow(parent.activity, true);
        }
        parent.callback.callback(errCode, uid, timestamp, token, message);
    }
}
