/*
 * Saves and reads the device id in a private SharedPreferences file, so an id generated once is
 * reused instead of being regenerated.
 */
package cn.dalvotor.control.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 生成过的 device_id 保存在 SharedPreferences 中, 之后直接取用
 */
class DeviceIdCache {
    private static final String PREFS = "dalvotor_device";
    private static final String KEY = "device_id";

    static String getDeviceId(Context context) {
        // Returns an empty string when no id has been saved yet.
        return prefs(context).getString(KEY, "");
    }

    static void saveDeviceId(Context context, String deviceId) {
        // apply() writes to disk in the background, but getDeviceId sees the new value at once.
        prefs(context).edit().putString(KEY, deviceId).apply();
    }

    private static SharedPreferences prefs(Context context) {
        // The application context is used, so no Activity is held by the lookup.
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
