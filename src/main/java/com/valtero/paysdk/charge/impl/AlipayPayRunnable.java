/*
 * Runs the blocking Alipay payment call off the main thread. It posts the raw result map back to
 * the payer's handler as a message with what 1, which AlipayResultHandler decodes.
 */
package com.valtero.paysdk.charge.impl;

import android.os.Message;
import android.util.Log;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

class AlipayPayRunnable implements Runnable {
    final AlipayPayer payer;

    AlipayPayRunnable(AlipayPayer payer) {
        this.payer = payer;
    }

    @Override
    public void run() {
        PayTask task = new PayTask(payer.activity);
        Map<String, String> result = task.payV2(payer.order.orderString, true);
        Log.i("msp", result.toString());
        Message message = new Message();
        message.what = 1;
        message.obj = result;

        payer.handler.sendMessage(message);
    }
}
