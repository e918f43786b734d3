// Stand-in for the closed TouTiao applog SDK's agent (com.ss.android.common.applog.TeaAgent):
// only the members the project calls. There is no applog service here: the agent keeps its
// config and the running session, and writes each session and event to the log (tag "TeaAgent")
// instead of uploading it.
package com.ss.android.common.applog;

import android.content.Context;
import android.util.Log;

public class TeaAgent {
    static final String TAG = "TeaAgent";
    private static TeaConfig config;
    private static long sessionStart;

    public static void init(TeaConfig teaConfig) {
        config = teaConfig;
        Log.d(TAG, "init aid=" + teaConfig.aid + " app=" + teaConfig.appName + " channel=" + teaConfig.channel);
    }

    public static void onResume(Context context) {
        if (config == null) {
            return;
        }
        sessionStart = System.currentTimeMillis();
        Log.d(TAG, "session start " + context.getClass().getName());
    }

    public static void onPause(Context context) {
        if (config == null || sessionStart == 0) {
            return;
        }
        long duration = System.currentTimeMillis() - sessionStart;
        sessionStart = 0;
        Log.d(TAG, "session end " + context.getClass().getName() + " duration=" + duration + "ms");
    }

    /** Writes one event of the initialised agent to the log; false when init has not run. */
    public static boolean logEvent(String event, String params) {
        if (config == null) {
            return false;
        }
        Log.d(TAG, "event " + event + " aid=" + config.aid + " channel=" + config.channel + " " + params);
        return true;
    }
}
