// Stand-in for the closed TouTiao/ByteDance applog SDK's start-up settings
// (com.bytedance.applog.InitConfig): only the members the project calls; it holds the app id and
// channel for AppLog, and the other settings have nothing to set here.
package com.bytedance.applog;

public class InitConfig {
    final String aid;
    final String channel;

    public InitConfig(String aid, String channel) {
        this.aid = aid;
        this.channel = channel;
    }

    public void setUriConfig(int config) {
    }

    public void setEnablePlay(boolean enable) {
    }
}
