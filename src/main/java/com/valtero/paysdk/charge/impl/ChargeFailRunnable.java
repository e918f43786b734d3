/*
 * Runs on the callback handler's thread and tells the ChargeQuery listener that polling gave up.
 */
package com.valtero.paysdk.charge.impl;

class ChargeFailRunnable implements Runnable {
    final ChargePollHandler handler;

    ChargeFailRunnable(ChargePollHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        this.handler.poller.listener.onResult(false);
    }
}
