/*
 * Turns any object into JSON through one shared Gson instance.
 */
package com.dalvotor.commonsdk_platformsdk.util;

import com.google.gson.Gson;

public class GsonUtil {
    private static final Gson gson = new Gson();

    public static String GsonToString(Object object) {
        return gson.toJson(object);
    }
}
