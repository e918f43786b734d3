/*
 * Posts work to an Activity's UI thread, either a toast through CachedToastRunnable or
 * ToastRunnable or any given Runnable, and fetches the window service from a context.
 */
package cn.dalvotor.commonsdk.util;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;
import android.widget.Toast;

/**
 * 主线程 UI 工具
 */
public class UIUtil {

    static Toast toast;

    public static void toastShortOnMain(Activity activity, String message) {
        // runOnUiThread runs the task at once when already on the UI thread and otherwise posts it
        // to the UI queue.
        activity.runOnUiThread(new CachedToastRunnable(activity, message));
    }

    public static void toastOnMain(Activity activity, String message) {
        activity.runOnUiThread(new ToastRunnable(activity, message));
    }

    public static void runUI(Activity activity, Runnable runnable) {
        activity.runOnUiThread(runnable);
    }

    public static WindowManager getWindowManager(Context context) {
        return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }
}
