// Stand-in for the closed GDT (Tencent ad) user-action SDK (com.qq.gdt.action.GDTAction): only the
// members the project calls. It keeps the set id it is started with and records each
// action it is handed (name plus its JSON), in order, in `actions`, and logs it.
package com.qq.gdt.action;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class GDTAction {
    public static final List<String> actions = new ArrayList<>();
    static String userActionSetId;

    public static void init(Context context, String actionSetId, String secretKey, String channelId) {
        userActionSetId = actionSetId;
        actions.add("init " + actionSetId + " " + channelId);
        Log.d("GDTAction", "init set=" + actionSetId + " channel=" + channelId);
    }

    public static void logAction(String actionType) {
        logAction(actionType, null);
    }

    public static void logAction(String actionType, JSONObject actionParam) {
        if (userActionSetId == null) {
            Log.w("GDTAction", "not initialised, dropped " + actionType);
            return;
        }
        String entry = actionParam == null ? actionType : actionType + " " + actionParam;
        actions.add(entry);
        Log.d("GDTAction", entry);
    }
}
