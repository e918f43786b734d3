package com.valtero.paysdk.charge.impl;

import android.app.Activity;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

class PollingQuery {
    Handler handler;
    final CouponChargeStarter starter;

    Activity activity;
    String orderNo;
    String gameId;
    String couponBillNo;

    int retryCount;
    PayQueryListener listener;

    PollingQuery(CouponChargeStarter starter) {
        this.starter = starter;
        this.retryCount = 10;
    }

    private void startQueryThread(Handler callbackHandler) {
        HandlerThread thread = new HandlerThread("ld_charge_query", Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();
        this.handler = new PollHandler(this, thread.getLooper(), callbackHandler);
    }

    public void scheduleQuery() {
        this.handler.sendEmptyMessageDelayed(0, 3000);
    }

    public void setup(Activity activity, Handler callbackHandler, String orderNo, String couponBillNo, String gameId, PayQueryListener listener) {
        this.activity = activity;
        this.orderNo = orderNo;
        this.gameId = gameId;
        this.couponBillNo = couponBillNo;
        this.listener = listener;

        if(this.handler == null) {
            startQueryThread(callbackHandler);
        }
    }

}
