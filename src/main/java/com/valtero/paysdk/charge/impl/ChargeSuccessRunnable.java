/*
 * Runs on the callback handler's thread and tells the ChargeQuery listener that status 1 or 2 was
 * seen.
 */
package com.valtero.paysdk.charge.impl;

class ChargeSuccessRunnable implements Runnable {
    final ChargePollHandler handler;

    ChargeSuccessRunnable(ChargePollHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        this.handler.poller.listener.onResult(true);
    }
}
