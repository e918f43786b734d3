package com.valtero.sdk.analytics.api;

public class InitConfig2 {

    public String appName;

    public int aid;

    public String channel;

}
