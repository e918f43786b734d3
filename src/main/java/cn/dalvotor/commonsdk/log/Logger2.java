/*
 * Funnels log calls into two paths: log and print delegate to Logger.d, while the level methods
 * write to android.util.Log only when Logger.DEBUG is true. The aliases e, exception, logError and
 * logException all end in error(tag, Throwable), so a change to gating or format there covers all
 * of them.
 */
package cn.dalvotor.commonsdk.log;

import android.util.Log;

import cn.dalvotor.commonsdk.util.Logger;

/**
 * 日志输出, 受 Logger.DEBUG 控制
 */
public class Logger2 {

    /**
     * Default tag used by debug(String) and error(Throwable).
     */
    private static final String TAG = "commonsdk";

    public static void log(Object object) {
        Logger.d(object);
    }

    public static void log(String tag, String msg) {
        // The message goes first and the tag second in this call.
        Logger.d(msg, tag);
    }

    public static void print(String msg) {
        Logger.d(msg);
    }

    public static void debug(String msg) {
        debug(TAG, msg);
    }

    public static void debug(String tag, String msg) {
        // String.valueOf turns a null msg into the text "null".
        if (Logger.DEBUG) Log.d(tag, String.valueOf(msg));
    }

    public static void verbose(String tag, String msg) {
        if (Logger.DEBUG) Log.v(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        if (Logger.DEBUG) Log.i(tag, String.valueOf(msg));
    }

    public static void warn(String tag, String msg) {
        if (Logger.DEBUG) Log.w(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        if (Logger.DEBUG) Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        error(tag, msg);
    }

    public static void logMessage(String tag, String msg) {
        info(tag, msg);
    }

    public static void error(Throwable e) {
        error(TAG, e);
    }

    public static void error(String tag, Throwable e) {
        // Logs the exception's string form as the message and also passes the Throwable, so its
        // stack trace is printed.
        if (Logger.DEBUG) Log.e(tag, String.valueOf(e), e);
    }

    public static void exception(String tag, Throwable e) {
        error(tag, e);
    }

    public static void logError(String tag, Throwable e) {
        error(tag, e);
    }

    public static void logException(String tag, Throwable e) {
        error(tag, e);
    }
}
