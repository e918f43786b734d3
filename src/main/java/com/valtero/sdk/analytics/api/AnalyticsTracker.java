/*
 * Contract for an analytics backend: lifecycle hooks that take a Context, setup from an
 * AnalyticsConfig, and purchase and registration events.
 */
package com.valtero.sdk.analytics.api;

import android.content.Context;

public interface AnalyticsTracker {

    void onResume(Context context);

    void onPause(Context context);


    void init(Context context, AnalyticsConfig config);

    void purchase(OrderInfo order);

    void register(RegisterEvent event);
}
