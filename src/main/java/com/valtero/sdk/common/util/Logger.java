/*
 * Writes debug lines to Logcat. The two-argument d lists array elements one by one and stays
 * silent when DEBUG is false. d(String) and logcat log under the fixed TAG and ignore DEBUG.
 */
package com.valtero.sdk.common.util;

import android.util.Log;

import java.lang.reflect.Array;

public class Logger {
    private static final String TAG = "LD-SDK";
    public static boolean DEBUG = true;

    public static void d(Object obj, String tag) {
        if (!DEBUG) {
            return;
        }
        String msg;
        if (obj == null) {
            msg = "null";
        } else {
            Class<?> type = obj.getClass();
            // An array would otherwise print as its type and hash code, so its elements are joined
            // instead: an int array holding 1 and 2 prints as int[] [ 1, 2 ]. Nested arrays still
            // print through their own toString.
            if (type.isArray()) {
                StringBuilder sb = new StringBuilder(type.getSimpleName());
                sb.append(" [ ");
                int len = Array.getLength(obj);
                for (int i = 0; i < len; i++) {
                    if (i != 0) {
                        sb.append(", ");
                    }
                    Object e = Array.get(obj, i);
                    sb.append(e);
                }
                sb.append(" ]");
                msg = sb.toString();
            } else {
                msg = "" + obj;
            }
        }
        Log.d(tag, msg);
    }

    public static void d(String log) {
        if (log != null) {
            Log.d(TAG, log);
        }
    }

    public static void logcat(String msg){
        Log.d(TAG,msg);
    }

}
