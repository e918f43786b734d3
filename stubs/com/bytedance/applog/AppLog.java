// Stand-in for the closed TouTiao/ByteDance applog SDK (com.bytedance.applog.AppLog): only the
// members the project calls. It keeps the InitConfig and records each event it is
// handed, in order, in `events` (GameReportHelper reports through it); events before init are dropped.
package com.bytedance.applog;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class AppLog {
    public static final List<String> events = new ArrayList<>();
    static InitConfig config;
    static boolean enableLog;

    public static void setEnableLog(boolean enable) {
        enableLog = enable;
    }

    public static void init(Context context, InitConfig initConfig) {
        config = initConfig;
        record("init " + initConfig.aid + " " + initConfig.channel);
    }

    public static void setUserUniqueID(String id) {
        record("user " + id);
    }

    static void record(String event) {
        if (config == null) {
            Log.w("AppLog", "not initialised, dropped " + event);
            return;
        }
        events.add(event);
        if (enableLog) {
            Log.d("AppLog", event);
        }
    }
}
