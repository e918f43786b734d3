/*
 * Runs on the callback handler's thread and tells the PollingQuery listener that polling gave up.
 */
package com.valtero.paysdk.charge.impl;

class PollFailRunnable implements Runnable {
    final PollHandler handler;

    PollFailRunnable(PollHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        this.handler.poller.listener.onResult(false);
    }
}
