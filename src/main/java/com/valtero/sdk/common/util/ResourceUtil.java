/*
 * Looks up resource ids by type and name in the app's own package at run time, rather than through
 * generated constants. getResId, getId and getIdentifier are plain aliases of getResourceId, and
 * findViewByName calls findView, which resolves an id name under a given root view.
 */
package com.valtero.sdk.common.util;

import android.content.Context;
import android.view.View;

public class ResourceUtil {

    /**
     * getIdentifier returns 0 when no resource of that type and name exists.
     */
    public static int getResourceId(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getResId(Context context, String type, String name) {
        return getResourceId(context, type, name);
    }

    public static int getId(Context context, String type, String name) {
        return getResourceId(context, type, name);
    }

    public static int getIdentifier(Context context, String type, String name) {
        return getResourceId(context, type, name);
    }

    /**
     * root must not be null; the id is looked up with type id.
     */
    public static View findView(Context context, String idName, View root) {
        return root.findViewById(getResourceId(context, "id", idName));
    }

    public static View findViewByName(Context context, String idName, View root) {
        return findView(context, idName, root);
    }
}
