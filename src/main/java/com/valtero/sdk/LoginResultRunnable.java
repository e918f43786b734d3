package com.valtero.sdk;

final class LoginResultRunnable implements Runnable {
	final LoginResultForwarder parent;
	final int errCode;
    final String username;
    final String email;
    final String uid;
    final String extra;

    LoginResultRunnable(LoginResultForwarder parent, int errCode, String username, String email, String uid, String extra) {
        this.parent = parent;
        this.errCode = errCode;
        this.username = username;
        this.email = email;
        this.uid = uid;
        this.extra = extra;
    }

    @Override
    public void run() {
        if (errCode == 0) {
        	parent.sdkApi.showStartupDialog(parent.activity);
        	parent.sdkApi.showFloatWindow(parent.activity, true);
        }
        parent.callback.callback(errCode, username, email, uid, extra);
    }
}
