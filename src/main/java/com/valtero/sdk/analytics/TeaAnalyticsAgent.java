/*
 * Adapts the AnalyticsTracker interface onto the TeaAgent and EventUtils static calls. init builds
 * a config from the app name, channel and aid. The lifecycle hooks pass the Context on unchanged,
 * and purchase and register unpack their event objects into positional arguments. The class has no
 * fields, so every call goes straight to the library statics.
 */
package com.valtero.sdk.analytics;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.valtero.sdk.analytics.api.AnalyticsTracker;
import com.valtero.sdk.analytics.api.AnalyticsConfig;
import com.valtero.sdk.analytics.api.OrderInfo;
import com.valtero.sdk.analytics.api.RegisterEvent;
import com.ss.android.common.applog.TeaAgent;
import com.ss.android.common.applog.TeaConfigBuilder;
import com.ss.android.common.lib.EventUtils;

public class TeaAnalyticsAgent implements AnalyticsTracker {

    @Override
    public void onResume(Context context) {
        TeaAgent.onResume(context);
    }

    @Override
    public void init(Context context, AnalyticsConfig config) {
        try {
            Log.d("tt_sdk", "appId = " + config.aid + "\tappName = " + config.appName);
            // The builder chain copies appName, channel and aid from config. Any exception thrown
            // while building or initialising is caught below, so a failure shows up only as a
            // toast and a stack trace and is never rethrown to the caller.
            TeaAgent.init(TeaConfigBuilder.create(context).setAppName(config.appName).setChannel(config.channel).setAid(config.aid).createTeaConfig());
        } catch (Exception e) {
            Toast.makeText(context, "", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    @Override
    public void purchase(OrderInfo order) {
        // The values are passed by position, so this field order must match the parameter order of
        // EventUtils.setPurchase.
        EventUtils.setPurchase(order.orderId, order.productId, order.productName, order.price, order.currency, order.quantity, order.payChannel, order.extra);
    }

    @Override
    public void register(RegisterEvent event) {
        EventUtils.setRegister(event.registerMethod, event.success);
    }

    @Override
    public void onPause(Context context) {
        TeaAgent.onPause(context);
    }


}
