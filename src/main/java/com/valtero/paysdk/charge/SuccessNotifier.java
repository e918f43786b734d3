/*
 * Runs on the callback handler's thread and calls the activity's onStarted once polling sees a
 * successful charge.
 */
package com.valtero.paysdk.charge;

class SuccessNotifier implements Runnable {
	final QueryHandler queryHandler;

	SuccessNotifier(QueryHandler queryHandler) {
		this.queryHandler = queryHandler;
	}

	@Override
	public void run() {
		this.queryHandler.owner.activity.onStarted();
	}
}
