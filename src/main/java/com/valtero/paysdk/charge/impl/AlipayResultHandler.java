/*
 * Turns the Alipay result message, on the main thread, into listener calls chosen by resultStatus.
 */
package com.valtero.paysdk.charge.impl;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.Map;

class AlipayResultHandler extends Handler {
    final AlipayPayer payer;

    AlipayResultHandler(AlipayPayer payer, Looper looper) {
        super(looper);
        this.payer = payer;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // For example, "9000" calls onStarted and returns, "8000" only sends a message, and
            // "6001" reports nothing. Any other status, null included, breaks out and ends in
            // onFinished.
            case 1:
                AlipayResult result = new AlipayResult(payer, (Map)msg.obj);
                String resultInfo = result.getResult();//同步返回需要验证的信息
                String resultStatus = result.getResultStatus();
                // 判断resultStatus 为“9000”则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    payer.payCallback.onStarted();
                    return;
                }
                else if(TextUtils.equals(resultStatus, "8000")) {
                    payer.payCallback.onMessage("支付成功，如发现金额被扣，没有到账，请联系客服，谢谢!");
                    return;
                }
                else if(TextUtils.equals(resultStatus, "6001")) {
                    return;
                }
                break;
            case 2:
                // A message with what 2 only shows a toast. A what other than 1 or 2 skips the
                // switch and reaches onFinished.
                Toast.makeText(payer.activity, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                return;
        }

        payer.payCallback.onFinished();
    }
}
