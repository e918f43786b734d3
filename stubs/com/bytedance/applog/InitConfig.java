// Stand-in for the closed TouTiao/ByteDance applog SDK's start-up settings
// (com.bytedance.applog.InitConfig): only the members the project calls; it holds them for AppLog.
package com.bytedance.applog;

public class InitConfig {
    final String aid;
    final String channel;
    int uriConfig;
    boolean enablePlay;

    public InitConfig(String aid, String channel) {
        this.aid = aid;
        this.channel = channel;
    }

    public void setUriConfig(int config) {
        this.uriConfig = config;
    }

    public void setEnablePlay(boolean enable) {
        this.enablePlay = enable;
    }
}
