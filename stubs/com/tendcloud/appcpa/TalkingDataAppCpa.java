// Stand-in for the closed TalkingData ad-tracking SDK (com.tendcloud.appcpa.TalkingDataAppCpa): only
// the members the project calls. It keeps the app id it is started with and records each event it is
// handed, in order, in `events`; events before init are dropped.
package com.tendcloud.appcpa;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class TalkingDataAppCpa {
    public static final List<String> events = new ArrayList<>();
    static String appId;

    public static void init(Context context, String appid, String channelId) {
        appId = appid;
        record("init " + appid + " " + channelId);
    }

    public static void onRegister(String accountId) {
        record("register " + accountId);
    }

    public static void onLogin(String accountId) {
        record("login " + accountId);
    }

    public static void onCreateRole(String roleName) {
        record("createRole " + roleName);
    }

    public static void onPay(String accountId, String orderId, int amount, String currencyType, String payType) {
        record("pay " + accountId + " " + orderId + " " + amount + " " + currencyType + " " + payType);
    }

    private static void record(String event) {
        if (appId == null) {
            Log.w("TalkingDataAppCpa", "not initialised, dropped " + event);
            return;
        }
        events.add(event);
        Log.d("TalkingDataAppCpa", event);
    }
}
