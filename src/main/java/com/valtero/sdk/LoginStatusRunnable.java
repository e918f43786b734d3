/*
 * Applies a login status change on the handler thread: code 0 logs the user out, hides the float
 * window and reports code 2 to the LoginCallBack; code 1 shows the float window; other codes are
 * ignored.
 */
package com.valtero.sdk;

final class LoginStatusRunnable implements Runnable {
	final LoginStatusForwarder parent;
	final int code;

	LoginStatusRunnable(LoginStatusForwarder parent, int code) {
		this.parent = parent;
		this.code = code;
	}

	@Override
	public void run() {
        if (code == 0) {
        	YflService.sdkReady = false;
        	parent.sdkApi.showFloatWindow(parent.activity, false);
        	parent.callback.callback(2, null, null, null, "");
        }
        else if (code == 1) {
        	parent.sdkApi.showFloatWindow(parent.activity, true);
        }
	}
}
