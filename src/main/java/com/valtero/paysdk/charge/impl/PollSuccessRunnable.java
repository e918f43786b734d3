/*
 * Runs on the callback handler's thread and tells the PollingQuery listener that status 1 or 2
 * arrived.
 */
package com.valtero.paysdk.charge.impl;

class PollSuccessRunnable implements Runnable {
    final PollHandler handler;

    PollSuccessRunnable(PollHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        this.handler.poller.listener.onResult(true);
    }
}
