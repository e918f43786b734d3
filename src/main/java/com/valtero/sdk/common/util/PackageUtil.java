/*
 * Extracts a channel and sub-channel pair from the last dot-separated segment of a package name.
 */
package com.valtero.sdk.common.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PackageUtil {

    /** 包名最后一段形如 字母+渠道号_子渠道号（如 com.example.game.ch12_3）时的渠道 */
    private static final Pattern CHANNEL_SEGMENT = Pattern.compile("[A-Za-z]+(\\d+)_(\\d+)");

    /**
     * 读取包名中的渠道信息。
     *
     * @return "渠道号-子渠道号"，包名中没有渠道信息时返回 ""
     */
    public static String getPackageChannel(String packageName) {
        if (packageName == null) {
            return "";
        }
        // With no dot, lastIndexOf gives -1, so the whole name is tested. matches needs the full
        // segment to fit: ch12_3 gives 12-3, while ch12 or 12_3 give an empty string.
        String last = packageName.substring(packageName.lastIndexOf('.') + 1);
        Matcher matcher = CHANNEL_SEGMENT.matcher(last);
        if (matcher.matches()) {
            return matcher.group(1) + "-" + matcher.group(2);
        }
        return "";
    }
}
