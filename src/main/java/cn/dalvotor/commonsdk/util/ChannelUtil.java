/*
 * Reads the distribution channel from the installed APK. It scans the APK's zip entries for a name
 * containing "META-INF/channel_" and caches the rest of that name in a static field.
 */
package cn.dalvotor.commonsdk.util;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * class to get the channel from the "META-INF/channel_" entry of the apk
 */
public class ChannelUtil {
	/**
	 * Empty or null means not yet found, so a failed lookup is retried on the next call.
	 */
	public static String channel;

	public static String getChannel(Context context){
		if(!TextUtils.isEmpty(channel)){
			return channel;
		}
		String sourceDir = context.getApplicationInfo().sourceDir;
		String key = "META-INF/channel_";
		ZipFile zipfile = null;
		try {
			zipfile = new ZipFile(sourceDir);
			Enumeration<?> entries = zipfile.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = ((ZipEntry)entries.nextElement());
				String entryName = entry.getName();
				if (entryName.contains(key)) {
					// Strips the prefix, so an entry "META-INF/channel_abc" gives "abc".
					channel = entryName.replaceAll(key, "");
					return channel;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (zipfile != null) {
				try {
					zipfile.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return "";
	}
}
