/*
 * Delivers a stored init code and description to the forwarder's InitCallBack when run;
 * InitResultForwarder posts it onto the SDK handler.
 */
package com.valtero.sdk;

final class InitResultRunnable implements Runnable {
	final InitResultForwarder parent;
	final int code;
	final String description;

	InitResultRunnable(InitResultForwarder parent, int code, String description) {
		this.parent = parent;
		this.code = code;
		this.description = description;
	}

	@Override
	public void run() {
		parent.callback.callback(code, description);
	}
}
