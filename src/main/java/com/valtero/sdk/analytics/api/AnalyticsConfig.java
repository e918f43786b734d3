/*
 * Plain holder for analytics settings, with public fields and no logic.
 */
package com.valtero.sdk.analytics.api;

public class AnalyticsConfig {

    public String appName;

    public int aid;

    public String channel;

}
