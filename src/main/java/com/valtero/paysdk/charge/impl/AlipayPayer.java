/*
 * Holds what one Alipay payment needs and starts it. startPay spawns a thread running
 * AlipayPayRunnable, and its result returns through AlipayResultHandler to the listener.
 */
package com.valtero.paysdk.charge.impl;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.valtero.paysdk.charge.api.ChargeListener;
import com.valtero.paysdk.charge.response.PayOrderResponse;

public class AlipayPayer {
    Activity activity;
    Handler handler;
    PayOrderResponse order;
    final ChargeListener payCallback;

    public AlipayPayer(Activity activity, PayOrderResponse order, ChargeListener payCallback) {
        // Bound to the main Looper, so listener callbacks run on the UI thread whichever thread
        // built the payer.
        this.handler = new AlipayResultHandler(this, Looper.getMainLooper());
        this.activity = activity;
        this.order = order;
        this.payCallback = payCallback;
    }

    public void startPay() {
        try {
            AlipayPayRunnable runnable = new AlipayPayRunnable(this);
            // Each call starts a new thread. The catch only covers creating and starting it.
            new Thread(runnable).start();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
}
