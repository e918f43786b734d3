/*
 * Reads and writes strings in one private SharedPreferences file, falling back to the application
 * context stored by setContext when a caller passes null. getStringValue returns an empty string
 * for a missing key, and setStringValue writes synchronously with commit.
 */
package cn.dalvotor.commonsdk.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 工具类
 */
public class SpUtils {

    private static final String FILE_NAME = "dalvotor_commonsdk";

    private static Context appContext;

    public static void setContext(Context context) {
        if (context != null) {
            // Keeping the application context rather than the caller's context avoids holding on
            // to an Activity.
            appContext = context.getApplicationContext();
        }
    }

    static Context getContext() {
        return appContext;
    }

    private static SharedPreferences getPreferences(Context context) {
        Context ctx = context != null ? context : appContext;
        return ctx.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getStringValue(Context context, String key) {
        return getPreferences(context).getString(key, "");
    }

    public static void setStringValue(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).commit();
    }
}
