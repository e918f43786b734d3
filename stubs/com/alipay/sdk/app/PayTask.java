/*
 * Stand-in for the Alipay app payment SDK's com.alipay.sdk.app.PayTask (closed SDK, not served
 * by any registry). Only the members the payment SDK calls. There is no Alipay app here, so no
 * payment can complete: an order string gives the answer of an app payment the user left unpaid
 * (resultStatus 6001), an empty one the answer of a rejected order (4000).
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<String, String>();
        if (activity == null || orderInfo == null || orderInfo.trim().length() == 0) {
            result.put("resultStatus", "4000");
            result.put("memo", "订单支付失败");
        } else {
            result.put("resultStatus", "6001");
            result.put("memo", "用户中途取消");
        }
        result.put("result", "");
        return result;
    }
}
