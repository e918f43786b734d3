// Stand-in for the closed TouTiao applog SDK's configuration (com.ss.android.common.applog.TeaConfig):
// the value TeaConfigBuilder builds and TeaAgent.init takes.
package com.ss.android.common.applog;

public class TeaConfig {
    final String appName;
    final String channel;
    final int aid;

    TeaConfig(String appName, String channel, int aid) {
        this.appName = appName;
        this.channel = channel;
        this.aid = aid;
    }
}
