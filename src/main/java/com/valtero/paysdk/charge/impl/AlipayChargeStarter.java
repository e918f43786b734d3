/*
 * Checks a bill response and, when it has status 1 and a non-empty bill number, shows a progress
 * dialog and starts background polling. The poll's outcome dismisses the dialog and reaches the
 * listener. All work runs in the constructor.
 */
package com.valtero.paysdk.charge.impl;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;

import com.valtero.paysdk.charge.api.ChargeListener;
import com.valtero.paysdk.charge.response.BillResponse;
import com.valtero.sdk.common.util.DialogHelper;

public class AlipayChargeStarter {
    public AlipayChargeStarter(Activity context, String sessionId, BillResponse orderResponse, ChargeListener callback) {
        // Without a listener there is nobody to report to
        if(callback == null) {
            return;
        }

        if(orderResponse == null) {
            callback.onWarning("网络连接失败，请检查网络设置");
            return;
        }
        else if(orderResponse.status != 1 || orderResponse.billNo == null || orderResponse.billNo.equals("")) {
            callback.onWarning(orderResponse.msg);
            return;
        }

        Dialog dialog = DialogHelper.showProgress(context, "正在获取商品...", false);
        PollingQuery poller = new PollingQuery(this);
        // new Handler() binds to the calling thread's Looper, so this constructor must run on a
        // Looper thread. outOrderId fills the poller's productId slot.
        poller.setup(context, new Handler(), orderResponse.billNo, orderResponse.outOrderId, sessionId, new PayQueryDialogListener(this, dialog, callback));
        poller.scheduleQuery();
    }
}
