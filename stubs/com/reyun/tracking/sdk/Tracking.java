// Stand-in for the closed ReYun tracking SDK (com.reyun.tracking.sdk.Tracking): only the members the
// project calls. It keeps the app key it is started with and records each event it is handed, in
// order, in `events`; events before initWithKeyAndChannelId or after exitSdk are dropped.
package com.reyun.tracking.sdk;

import android.content.Context;
import android.util.Log;

import com.reyun.tracking.common.ReYunConst;

import java.util.ArrayList;
import java.util.List;

public class Tracking {
    public static final List<String> events = new ArrayList<>();
    static String appKey;

    public static void initWithKeyAndChannelId(Context context, String appkey, String channelId) {
        appKey = appkey;
        record("init " + appkey + " " + channelId);
    }

    public static void setEvent(String eventName) {
        record("event " + eventName);
    }

    public static void setOrder(String transactionId, String currencyType, float currencyAmount) {
        record("order " + transactionId + " " + currencyType + " " + currencyAmount);
    }

    public static void setPayment(String transactionId, String paymentType, String currencyType, float currencyAmount) {
        record("payment " + transactionId + " " + paymentType + " " + currencyType + " " + currencyAmount);
    }

    public static void setLoginSuccessBusiness(String accountId) {
        record("login " + accountId);
    }

    public static void setRegisterWithAccountID(String accountId) {
        record("register " + accountId);
    }

    public static void exitSdk() {
        record("exit");
        appKey = null;
    }

    private static void record(String event) {
        if (appKey == null) {
            Log.w("Tracking", "not initialised, dropped " + event);
            return;
        }
        events.add(event);
        if (ReYunConst.DebugMode) {
            Log.d("Tracking", event);
        }
    }
}
