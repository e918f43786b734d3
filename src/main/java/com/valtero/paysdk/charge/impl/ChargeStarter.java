/*
 * Checks a bill response and, for status 1 with a non-empty bill number, shows a progress dialog
 * and starts a ChargeQuery poll on queryOrder. The poll's result dismisses the dialog and reaches
 * the listener. Everything runs in the constructor.
 */
package com.valtero.paysdk.charge.impl;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;

import com.valtero.paysdk.charge.api.ChargeListener;
import com.valtero.paysdk.charge.response.BillResponse;
import com.valtero.sdk.common.util.DialogHelper;

public class ChargeStarter {
    public ChargeStarter(Activity context, String sessionId, BillResponse response, ChargeListener listener) {
        // Without a listener there is nobody to report to
        if(listener == null) {
            return;
        }

        if(response == null) {
            listener.onWarning("网络连接失败，请检查网络设置");
            return;
        }
        else if(response.status != 1 || response.billNo == null || response.billNo.equals("")) {
            listener.onWarning(response.msg);
            return;
        }

        Dialog dialog = DialogHelper.showProgress(context, "正在获取商品...", false);
        ChargeQuery query = new ChargeQuery(this);
        // new Handler() binds to the calling thread's Looper, so the constructor must run on a
        // Looper thread such as the main one.
        query.setup(context, new Handler(), response.billNo, sessionId, new ChargeQueryDialogListener(this, dialog, listener));
        query.scheduleQuery();
    }
}
