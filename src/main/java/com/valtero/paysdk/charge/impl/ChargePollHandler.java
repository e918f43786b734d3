/*
 * Runs on the ChargeQuery background thread and polls ChargeClient.queryOrder every 3 seconds
 * until status 1 or 2 arrives or the retries are used up. It then posts the outcome to the
 * callback handler and stops its own Looper.
 */
package com.valtero.paysdk.charge.impl;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.valtero.paysdk.charge.api.ChargeClient;
import com.valtero.paysdk.charge.response.StatusResponse;

class ChargePollHandler extends Handler {
    final ChargeQuery poller;
    final Handler callbackHandler;

    ChargePollHandler(ChargeQuery poller, Looper looper, Handler callbackHandler) {
        super(looper);
        this.poller = poller;
        this.callbackHandler = callbackHandler;
    }

    @Override
    public void handleMessage(Message msg) {
        switch(msg.what) {
            case 0:
                // Drops pending what-0 messages so only one query chain runs at a time.
                this.poller.handler.removeMessages(0);

                // Re-query every 3 seconds until status 1 or 2 arrives or the retries run out
                if(this.poller.retryCount-- >= 0) {
                    String rs = ChargeClient.getInstance(poller.activity).queryOrder(this.poller.orderNo, this.poller.sessionId);
                    // A null reply uses up a retry just as a status other than 1 or 2 does.
                    if(rs == null) {
                        this.poller.handler.sendEmptyMessageDelayed(0, 3000);
                        return;
                    }

                    StatusResponse status = StatusResponse.parse(rs);
                    if(status == null || !(status.status == 1 || status.status == 2)) {
                        this.poller.handler.sendEmptyMessageDelayed(0, 3000);
                        return;
                    }

                    this.callbackHandler.post(new ChargeSuccessRunnable(this));
                }
                else {
                    this.callbackHandler.post(new ChargeFailRunnable(this));
                }
                // the result is handed on: this query's thread ends
                getLooper().quit();
                return;

            case 1:
                // A what of 1 cancels pending queries without reporting a result or stopping the
                // thread.
                this.poller.handler.removeMessages(0);
                return;
        }
    }
}
