/*
 * Holds the state of one order-status poll and owns the HandlerThread that ChargePollHandler runs
 * on. setup must come before scheduleQuery, because only setup creates the handler.
 */
package com.valtero.paysdk.charge.impl;

import android.app.Activity;
import android.os.Handler;
import android.os.HandlerThread;

class ChargeQuery {
    Handler handler;
    final ChargeStarter starter;

    Activity activity;
    String orderNo;
    String sessionId;

    int retryCount;
    ChargeQueryListener listener;

    ChargeQuery(ChargeStarter starter) {
        this.starter = starter;
        this.retryCount = 10;
    }

    private void startQueryThread(Handler callbackHandler) {
        // Priority 10 is Android's background thread priority.
        HandlerThread thread = new HandlerThread("ld_charge_query", 10);
        thread.start();
        this.handler = new ChargePollHandler(this, thread.getLooper(), callbackHandler);
    }

    public void scheduleQuery() {
        // The first query runs 3 seconds after this call.
        this.handler.sendEmptyMessageDelayed(0, 3000);
    }

    public void setup(Activity activity, Handler callbackHandler, String orderNo, String sessionId, ChargeQueryListener listener) {
        this.activity = activity;
        this.orderNo = orderNo;
        this.sessionId = sessionId;
        this.listener = listener;

        // A repeated setup keeps the existing thread and its first callback handler, and it does
        // not reset retryCount.
        if(this.handler == null) {
            startQueryThread(callbackHandler);
        }
    }

}
