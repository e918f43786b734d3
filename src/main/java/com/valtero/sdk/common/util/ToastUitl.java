/*
 * Shows short or long toasts. Each call either creates a new Toast, or reuses one shared static
 * Toast whose text is replaced, so repeated messages update a single toast instead of queuing. The
 * showSingle methods skip empty text, null contexts and messages that contain failed to connect.
 */
package com.valtero.sdk.common.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastUitl {

    public static void ToastMessage(Context context, int resId) {
        Toast toast = Toast.makeText(context, resId, Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void ToastMessage(Context context, String text) {
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void ToastMessage(Context context, String text, int duration) {
        Toast toast = Toast.makeText(context, text, duration);
        toast.show();
    }

    /**
     * Created from the first caller's context and kept for the rest of the process. Later calls
     * only change its text, so their duration argument is ignored.
     */
    private static Toast mToast;

    public static void getSingleToast(Context context, String text, int duration) {
        if (mToast == null) {
            mToast = Toast.makeText(context, text, duration);
        } else {
            mToast.setText(text);
        }
        mToast.show();
    }


    public static void showSingleLongToast(Context context, String text) {
        if (!TextUtils.isEmpty(text) && !text.contains("failed to connect")) {
            if (context != null) {
                getSingleToast(context, text, Toast.LENGTH_LONG);
            }
        }
    }

    public static void showSingleToast(Context context, String text) {
        if (!TextUtils.isEmpty(text) && !text.contains("failed to connect")) {
            if (context != null) {
                getSingleToast(context, text, Toast.LENGTH_SHORT);
            }
        }
    }

}
