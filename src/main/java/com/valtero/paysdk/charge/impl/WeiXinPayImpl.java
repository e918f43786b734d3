/*
 * Starts a WeChat payment by passing the order string and referer to the listener's onResult. The
 * result broadcast arrives through a receiver that is registered as soon as the object is built.
 */
package com.valtero.paysdk.charge.impl;

import android.app.Activity;

import com.valtero.paysdk.charge.api.ChargeListener;
import com.valtero.paysdk.charge.response.PayOrderResponse;

public class WeiXinPayImpl {
    private Activity activity;
    private PayOrderResponse order;
    final ChargeListener payCallback;
    WeiXinPayImpl$AppReceiver receiver;

    public WeiXinPayImpl(Activity activity, PayOrderResponse order, ChargeListener payCallback) {
        this.activity = activity;
        this.payCallback = payCallback;
        this.order = order;

        this.receiver = new WeiXinPayImpl$AppReceiver(activity, new WeiXinResultCallback(this, activity));
    }

    public boolean pay() {
        try {
            // Returns false only when the listener call throws, and the receiver stays registered
            // either way.
            this.payCallback.onResult(this.order.orderString, this.order.referer);
        }
        catch (Exception e) {
            e.printStackTrace();

            return false;
        }
        return true;
    }

}
