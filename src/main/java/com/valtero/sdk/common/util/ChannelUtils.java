/*
 * Finds a channel name by scanning the installed APK's zip entries for the first name that starts
 * with CHANNEL, then taking the text after that name's first underscore. getChannel caches the
 * result in static fields. Because channelLoaded is set before the read, later calls get the
 * cached value even when the lookup found nothing.
 */
package com.valtero.sdk.common.util;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ChannelUtils {

    private static String channel;
    private static boolean channelLoaded;

    public static String getChannel(Context context) {
        if (!TextUtils.isEmpty(channel)) {
            return channel;
        }
        if (channelLoaded) {
            return channel;
        }
        // Setting the flag before the read means a failed or empty lookup is not retried. Later
        // calls get the empty string back.
        channelLoaded = true;
        channel = readChannelFromApk(context,"CHANNEL");
        return channel;
    }

    private static String readChannelFromApk(Context context, String channelPrefix) {
        ZipFile zipFile = null;
        String channelRecord = "";
        String apkPath = context.getApplicationInfo().sourceDir;
        String prefixM = "" + channelPrefix;
        try {
            zipFile = new ZipFile(apkPath);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                String entryName = entry.getName();
                // Only the first matching entry in the archive's listing counts; later matches are
                // ignored.
                if (entryName.startsWith(prefixM)) {
                    channelRecord = entryName;
                    break;
                }
            }
        } catch (IOException e) {
            // An unreadable APK leaves channelRecord empty, so the method returns an empty string
            // instead of throwing.
            e.printStackTrace();
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
        String channel = "";
        String[] values = channelRecord.split("_");
        if (values != null && values.length >= 2) {
            // Takes everything after the first underscore and keeps any later ones, so an entry
            // named CHANNEL_a_b gives a_b. A name without a value after an underscore, such as
            // CHANNEL_, splits into one element and yields an empty string.
            channel = channelRecord.substring(values[0].length() + 1);
        }
        return channel;

    }
}
