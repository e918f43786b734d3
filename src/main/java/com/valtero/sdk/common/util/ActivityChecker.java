/*
 * True only for a non-null Activity that is neither finishing nor destroyed; isDestroyed requires
 * API 17 or higher.
 */
package com.valtero.sdk.common.util;

import android.app.Activity;

public class ActivityChecker {

    /** Activity 不为空、未在结束且未销毁 */
    public static boolean isValid(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
