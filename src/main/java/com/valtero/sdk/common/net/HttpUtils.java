/*
 * Static helpers for null-or-empty checks, quiet closing of streams and UTF-8 URL encoding of
 * query values.
 */
package com.valtero.sdk.common.net;

import java.io.Closeable;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class HttpUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isEmpty(Map map) {
        return map == null || map.isEmpty();
    }

    /**
     * Null is ignored and a failing close only prints its stack trace, so it can be called from a
     * finally block without throwing.
     */
    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Form-encodes as UTF-8, so a space becomes + and & becomes %26. Null yields an empty string,
     * and the raw value is returned if the charset is refused.
     */
    public static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return value;
    }
}
