/*
 * Posted when initialization fails during login; reports code 1 with null fields and an empty
 * message.
 */
package com.valtero.sdk;

final class LoginFailRunnable implements Runnable {
	final LoginProgressCallback parent;

	LoginFailRunnable(LoginProgressCallback parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		parent.callback.callback(1, null, null, null, "");
	}
}
