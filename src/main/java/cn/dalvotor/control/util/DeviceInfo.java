/*
 * Collects device, network and app-configuration values for an Android app, and returns them as
 * strings or ints that callers can send on. Most methods are independent static lookups. They read
 * system services, reflected platform classes, network interfaces or the app's manifest meta-data,
 * and they swallow failures into a fixed fallback such as "", "0", "4" or null. getDeviceId is the
 * composite path: it combines the model, MAC address, IMEI, build digit code and serial into one
 * key and stores it so later calls reuse it. getImei consults hasPermission first, and
 * getThirdPartyAppId consults getPlatformChannelId while scanning meta-data keys.
 */
package cn.dalvotor.control.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.AssetManager;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import cn.dalvotor.commonsdk.util.CacheKeys;
import cn.dalvotor.commonsdk.util.ChannelUtil;
import cn.dalvotor.commonsdk.util.LocationUtil;
import cn.dalvotor.commonsdk.util.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;

public class DeviceInfo {
	public static boolean enabled = true;
	/**
	 * When non-empty, getImei returns this value at once without touching the telephony service.
	 */
	public static String cachedImei;

	/**
	 * Builds 13 digits, one per Build field, each being that field's length mod 10, in the fixed
	 * order shown; a 6-character BRAND contributes "6" and a 12-character HOST contributes "2", so
	 * the result is the same on every call on one device.
	 */
	public static String getBuildInfoCode() {
		return "" + Build.BOARD.length() % 10 + Build.BRAND.length() % 10
				+ Build.CPU_ABI.length() % 10 + Build.DEVICE.length() % 10
				+ Build.DISPLAY.length() % 10 + Build.HOST.length() % 10
				+ Build.ID.length() % 10 + Build.MANUFACTURER.length() % 10
				+ Build.MODEL.length() % 10 + Build.PRODUCT.length() % 10
				+ Build.TAGS.length() % 10 + Build.TYPE.length() % 10 + Build.USER
				.length() % 10;
	}

	/**
	 * Maps the SIM operator numeric string to a one-character code: the three listed values give
	 * "1", the next gives "2", the next "3", and any other non-empty value, an empty string or any
	 * exception gives "4".
	 */
	@SuppressWarnings("static-access")
	public static String getSimOperatorType(Context context) {
		try {
			TelephonyManager telManager = (TelephonyManager) context
					.getSystemService(context.TELEPHONY_SERVICE);
			String imsi = telManager.getSimOperator();
			if (imsi.length() > 0) {
				if (imsi.equals("46000") || imsi.equals("46002")
						|| imsi.equals("46007")) {
					imsi = "1";
				} else if (imsi.equals("46001")) {
					imsi = "2";
				} else if (imsi.equals("46003")) {
					imsi = "3";
				} else {
					imsi = "4";
				}
			} else {
				imsi = "4";
			}
			return imsi;
		} catch (Exception e) {
			e.printStackTrace();
			return "4";
		}
	}

	public static String getAssetProperty(Context context, String assetsName,
			String property) {
		// Returns null for an empty asset name, for a failure to open or parse the asset, and when
		// the property key is absent.
		if (TextUtils.isEmpty(assetsName))
			return null;
		Properties properties = new Properties();
		AssetManager assetManager = context.getAssets();
		try {
			InputStream inputStream = assetManager.open(assetsName);
			properties.load(inputStream);
			inputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return properties.getProperty(property);
	}

	/**
	 * Records whether Wi-Fi was on, switches it on so the interface file can be read, then
	 * restores the recorded state after reading.
	 */
	private static String readMacFromSysFile(WifiManager wifiManager)
			throws IOException {
		boolean oldState = false;
		int wifiState = wifiManager.getWifiState();
		oldState = (WifiManager.WIFI_STATE_ENABLED == wifiState);
		wifiManager.setWifiEnabled(true);

		FileInputStream fis = null;
		File file = new File("/sys/class/net/wlan0/address");
		fis = new FileInputStream(file);
		String mac = readStream(fis);
		fis.close();

		wifiManager.setWifiEnabled(oldState);

		return mac;
	}

	/**
	 * Copies the whole stream through a 2048-char buffer as UTF-8 and closes the input in the
	 * finally block; a null stream yields the literal text "No Contents" rather than an exception.
	 */
	private static String readStream(InputStream in) throws IOException {
		if (in != null) {
			char[] re = new char[2048];
			Writer writer = new StringWriter();
			try {

				Reader reader = new BufferedReader(new InputStreamReader(in,
						"UTF-8"));
				int n;
				while ((n = reader.read(re)) != -1) {
					writer.write(re, 0, n);
				}
			} finally {
				in.close();
			}
			return writer.toString();
		} else {
			return "No Contents";
		}
	}

	public static boolean hasLogo(Activity activity) {

		PackageManager pm = activity.getPackageManager();
		ApplicationInfo info = null;
		try {
			info = pm.getApplicationInfo(activity.getPackageName(),
					PackageManager.GET_META_DATA);
			// getBoolean yields false when the key is absent from the meta-data bundle.
			return info.metaData.getBoolean("DALVOTOR_HasLogo");
		} catch (NameNotFoundException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 是否有权限
	 */
	public static boolean hasPermission(Context context, String permission) {
		// Looks for ContextCompat in the support library first, then in AndroidX, and calls
		// checkSelfPermission by reflection so neither library is a compile-time dependency.
		boolean haveSupport = true;
		Class<?> tmp = null;
		try {
			// 在support包中
			tmp = Class.forName("android.support.v4.content.ContextCompat");
		} catch (Exception e) {
		}
		if (tmp == null) {
			try {
				// 在AndroidX包中
				tmp = Class.forName("androidx.core.content.ContextCompat");
			} catch (Exception e) {
			}
		}
		// With neither library present, or when the reflective call throws, the check is skipped
		// and the permission is treated as granted; only a returned code other than
		// PERMISSION_GRANTED gives false.
		if (tmp == null) {
			// 没有jar包，不做检测
			return true;
		}
		try {
			Method checkMethod = tmp.getMethod("checkSelfPermission",
					Context.class, String.class);
			int result = (Integer) checkMethod.invoke(null, context,
					permission);
			if (result != PackageManager.PERMISSION_GRANTED) {
				haveSupport = false;
				Logger.d("请在AndroidManifest.xml文件中添加:\n<uses-permission android:name=\""
						+ permission + "\" />");
			}
		} catch (Exception e) {
			Logger.d("Exception while check has permission " + permission
					+ " Exception:" + e);
			// 出了异常也不做检测
			return true;
		}
		return haveSupport;
	}

	/**
	 * Reads Build.SERIAL reflectively; if the field is missing or reading it fails, the literal
	 * default "serial" is returned.
	 */
	public static String getSerial() {
		String serial = "serial";
		try {
			Class<?> c = Class.forName("android.os.Build");
			Field f = c.getField("SERIAL");
			serial = f.get(null).toString();
		} catch (Exception e) {
		}
		return serial;
	}

	/**
	 * 返回已保存的device_id；没有时由型号、MAC地址、IMEI、硬件信息和序列号生成并保存。
	 */
	public static String getDeviceId(Context context) {
		// 如果获取到了，则直接返回
		String deviceId = DeviceIdCache.getDeviceId(context);
		if (!TextUtils.isEmpty(deviceId)) {
			return deviceId;
		}
		// Any part that is null is appended as the text "null", so a missing MAC or IMEI still
		// produces a stable combined string for the key.
		try {
			String combainInfo = getModel() + getMacAddress(context)
					+ getImei(context)
					+ DeviceInfo.getBuildInfoCode() + getSerial();
			// The key is saved only after generation succeeds; on an exception nothing is stored,
			// "" is returned, and the next call tries again.
			deviceId = CacheKeys.generateKey(combainInfo);
			DeviceIdCache.saveDeviceId(context, deviceId);
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
		return deviceId;
	}

	/**
	 * 获取系统型号
	 *
	 */
	public static String getModel() {
		try {
			return android.os.Build.MODEL;
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	public static String getMacAddress(Context mContext) {
		// The Android version decides the source: 6.0 goes through the Wi-Fi connection info with
		// its fallbacks, 7.0 scans the network interfaces, and every other version asks WifiInfo
		// directly. On those other versions the result may be null, or "" when the lookup throws.
		if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {// 6.0版本
			return getWifiMacAddress(mContext);
		} else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {// 7.0
			return getInterfaceMacAddress();
		}
		String mac = "";
		try {
			WifiManager wifi = (WifiManager) mContext
					.getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wifi.getConnectionInfo();
			mac = info.getMacAddress();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mac;
	}

	/**
	 * 7.0版本的MAC地址
	 */
	@SuppressLint("NewApi")
	public static String getInterfaceMacAddress() {
		String macSerial = "";
		try {
			Enumeration<NetworkInterface> networkInterfaces = NetworkInterface
					.getNetworkInterfaces();
			while (networkInterfaces.hasMoreElements()) {
				NetworkInterface networkInterface = (NetworkInterface) networkInterfaces
						.nextElement();
				// Interfaces without a hardware address are skipped; a found address is only
				// returned when the interface is named wlan0, otherwise the loop continues and ""
				// results.
				byte[] mac = networkInterface.getHardwareAddress();
				if (mac == null || mac.length == 0) {
					continue;
				}
				StringBuilder stringBuilder = new StringBuilder();
				for (byte b : mac) {
					// %02X on a byte prints two uppercase hex digits, treating a negative byte as
					// unsigned, so bytes 0x1A and -1 become "1A:FF:" before the trailing colon is
					// removed.
					stringBuilder.append(String.format("%02X:", b));
				}
				if (stringBuilder.length() > 0) {
					stringBuilder.deleteCharAt(stringBuilder.length() - 1);
				}
				String macAddress = stringBuilder.toString();
				String interfaceName = networkInterface.getName();
				if (interfaceName.equalsIgnoreCase("wlan0")) {
					macSerial = macAddress;
					return macSerial;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return macSerial;
	}

	/**
	 * 6.0版本的MAC地址
	 */
	static public String getWifiMacAddress(Context context) {
		WifiManager wifi = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo winfo = wifi.getConnectionInfo();

		// When the connection info reports the fixed placeholder address, the real one is sought
		// first on the wlan0 interface, then in the sysfs file if no wlan0 interface exists. If
		// both fail, the placeholder itself is returned.
		if (null != winfo && "02:00:00:00:00:00".equals(winfo.getMacAddress())) {
			String str = "";
			try {
				str = getWlan0MacAddress();
				// An empty string, returned when wlan0 has no hardware address, counts as found
				// here and stops the sysfs fallback.
				if (null != str)
					return str;
				else
					return readMacFromSysFile(wifi);
			} catch (IOException ex) {
				Log.e("MobileAccess", "Erreur lecture propriete Adresse MAC");
			} catch (Exception e) {
				Log.e("MobileAcces", "Erreur lecture propriete Adresse MAC ");
			}
			return "02:00:00:00:00:00";
		} else {
			if (null != winfo && winfo.getMacAddress() != null) {
				return winfo.getMacAddress();
			} else {
				return "";
			}
		}
	}

	/**
	 * 获取序列号
	 *
	 */
	public static String getSystemSerialNo() {
		String serialString = null;
		try {
			// SystemProperties.get is static, so the receiver passed to invoke is ignored; any
			// reflection failure leaves the result null.
			Class<?> c = Class.forName("android.os.SystemProperties");
			Method get = c.getMethod("get", String.class);
			serialString = (String) get.invoke(c, "ro.serialno");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return serialString;
	}

	/**
	 * The fallback is "35" followed by the same 13 digits as getBuildInfoCode, giving 15
	 * characters. It is returned when the phone-state permission is denied, when the service is
	 * null, when carrier privileges are missing above Android 9, or when the query throws.
	 */
	public static String getImei(Context context) {
		if (!TextUtils.isEmpty(cachedImei)) {
			return cachedImei;
		}
		String imei = "35"
				+ Build.BOARD.length() % 10 + Build.BRAND.length() % 10
				+ Build.CPU_ABI.length() % 10 + Build.DEVICE.length() % 10
				+ Build.DISPLAY.length() % 10 + Build.HOST.length() % 10
				+ Build.ID.length() % 10 + Build.MANUFACTURER.length() % 10
				+ Build.MODEL.length() % 10 + Build.PRODUCT.length() % 10
				+ Build.TAGS.length() % 10 + Build.TYPE.length() % 10 + Build.USER
				.length() % 10;

		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		if (!hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
			return imei;
		}
		if (tm != null) {
			try {
				// Above Android 9 the IMEI is only queried when the app holds carrier privileges;
				// up to Android 9 getDeviceId is used instead.
				if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
					if (!tm.hasCarrierPrivileges()) {
						Logger.d("Hasn't carrier privileges.");
						return imei;
					}
					imei = tm.getImei();
				} else {
					imei = tm.getDeviceId();
				}
			} catch (Exception e) {
				Logger.d("Exception while get imei: " + e.getMessage());
			}
		}
		return imei;
	}

	/**
	 * Returns null only when no wlan0 interface is found or enumeration throws, and "" when wlan0
	 * exists without a hardware address; getWifiMacAddress relies on this difference to choose its
	 * fallback.
	 */
	@SuppressLint("NewApi")
	private static String getWlan0MacAddress() {
		try {
			List<NetworkInterface> interfaces = Collections
					.list(NetworkInterface.getNetworkInterfaces());
			for (NetworkInterface intf : interfaces) {
				String intfName = intf.getName();
				if (intfName.equalsIgnoreCase("wlan0")) {
					byte[] addrs = intf.getHardwareAddress();
					if (null == addrs)
						return "";
					StringBuilder buf = new StringBuilder();
					for (byte addr : addrs)
						buf.append(String.format("%02X:", addr));
					if (buf.length() > 0)
						buf.deleteCharAt(buf.length() - 1);
					return buf.toString();
				}
			}
		} catch (Exception e) {
			Log.e("MobileAcces", "Erreur lecture propriete Adresse MAC ");
		}
		return null;
	}

	/**
	 * 获取网络状态
	 *
	 */
	public static String getNetworkType(Context context) {
		try {
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);

			// getNetworkInfo returns null for a radio the device lacks, which is mapped to UNKNOWN
			// so the checks below fall through instead of throwing.
			NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			// a device without a mobile (or wifi) radio has no info for it
			State gprs = mobileInfo == null ? State.UNKNOWN : mobileInfo.getState();
			State wifi = wifiInfo == null ? State.UNKNOWN : wifiInfo.getState();

			// 移动网络已连接时，按当前活动网络的子类型取值
			if (gprs == State.CONNECTED || gprs == State.CONNECTING) {
				NetworkInfo activeNetInfo = cm.getActiveNetworkInfo();
				int networkType = activeNetInfo.getSubtype();
				// Subtypes 3, 5, 6, 8 and 12 return "1" and every other subtype returns "2"; a
				// null active network throws inside the try and ends in the "4" fallback.
				switch (networkType) {
				case 5:
				case 6:
				case 12:
					return "1";
				case 8:
				case 3:
					return "1";
				default:
					return "2";
				}
			} else if (wifi == State.CONNECTED || wifi == State.CONNECTING) {
				return "3";
			}
		} catch (Exception e) {

		}
		// "4" means neither network is connected or connecting, or that a lookup threw.
		return "4";
	}

	/**
	 * 获取屏幕分辨率
	 *
	 */
	public static String getScreenResolution(Context activity) {
		try {
			WindowManager wm = (WindowManager) activity
					.getSystemService(Context.WINDOW_SERVICE);
			DisplayMetrics dm = new DisplayMetrics();
			wm.getDefaultDisplay().getMetrics(dm);
			int width = dm.widthPixels;
			int height = dm.heightPixels;
			// Orders the result as long side by short side regardless of orientation, so a
			// 1080-wide, 2340-high portrait display gives "2340x1080", as does the same display in
			// landscape.
			if (height < width) {
				return width + "x" + height;
			} else {
				return height + "x" + width;
			}

		} catch (Exception e) {
			return "0x0";
		}
	}

	public static String getLocation(Context context) {
		try {
			Location location = LocationUtil.getLocation(context);
			if (location != null) {
				// Formats as "latitude,longitude"; a null location or any exception gives "0,0".
				return location.getLatitude() + "," + location.getLongitude();
			}
		} catch (Exception e) {

		}
		return "0,0";
	}

	public static int getAppId(Context context) {
		PackageManager pm = context.getPackageManager();
		ApplicationInfo info = null;
		try {
			info = pm.getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			// getInt yields 0 when the key is absent or its value is not an int.
			return info.metaData.getInt("DALVOTOR_AppID");
		} catch (NameNotFoundException e) {
			e.printStackTrace();
			return 0;
		}
	}

	public static int getChannelId(Context context) {
		// A non-empty channel from ChannelUtil wins over the manifest. A value that does not parse
		// as an integer is replaced by "0" and logged, so the method returns 0.
		String imeiId  = ChannelUtil.getChannel(context);

		if (!TextUtils.isEmpty(imeiId)) {
			try {
				imeiId = ChannelUtil.getChannel(context);
				return Integer.parseInt(imeiId);
			}catch (Exception e){
				imeiId = "0";
				Logger.d("渠道配置需要为数字");
			}
			return Integer.parseInt(imeiId);
		}

		PackageManager pm = context.getPackageManager();
		ApplicationInfo info = null;
		try {
			info = pm.getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			// Only reached when ChannelUtil reports no channel; a missing key reads as 0.
			return info.metaData.getInt("DALVOTOR_ChanleId");
		} catch (NameNotFoundException e) {
			e.printStackTrace();
			return 0;
		}

	}

	public static int getPlatformChannelId(Context ctx) {
		if (ctx == null) {
			Log.e("123", "ctx == null");
		}
		PackageManager pm = ctx.getPackageManager();
		ApplicationInfo info = null;
		try {
			info = pm.getApplicationInfo(ctx.getPackageName(),
					PackageManager.GET_META_DATA);
			// Catches every exception, so a missing meta-data bundle or key also ends in 0.
			return info.metaData.getInt("DALVOTOR_Platform_ChanleId");
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}

	public static String getAdvertChannelId(Context ctx) {
		if (ctx == null) {
			Log.e("123", "ctx == null");
		}
		PackageManager pm = ctx.getPackageManager();
		ApplicationInfo info = null;
		try {
			info = pm.getApplicationInfo(ctx.getPackageName(),
					PackageManager.GET_META_DATA);
			// A missing key makes get return null, and the toString call throws into the catch,
			// which logs and returns "".
			return info.metaData.get("DALVOTOR_Advert_ChanleId").toString();
		} catch (Exception e) {
			Logger.d("不需要设置广告");
			return "";
		}
	}

	public static String getAppKey(Context context) {
		PackageManager pm = context.getPackageManager();
		ApplicationInfo info = null;
		try {
			info = pm.getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			return info.metaData.getString("DALVOTOR_Appkey");
		} catch (NameNotFoundException e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * 获取游戏名称
	 *
	 */
	public static String getGameName(Context context) {
		PackageManager pm = context.getPackageManager();
		ApplicationInfo info = null;
		try {
			info = pm.getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			return info.metaData.getString("DALVOTOR_GAMENAME");
		} catch (NameNotFoundException e) {
			e.printStackTrace();
			return "";
		}
	}

	public static String getGameId(Context context) {
		PackageManager pm = context.getPackageManager();
		ApplicationInfo info = null;
		try {
			info = pm.getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			// An absent key becomes "0" rather than "", because getInt defaults to 0.
			return info.metaData.getInt("DALVOTOR_GAMEID") + "";
		} catch (NameNotFoundException e) {
			e.printStackTrace();
			return "";
		}
	}

	public static String getThirdPartyAppId(Context context) {
		PackageManager pm = context.getPackageManager();
		ApplicationInfo info = null;
		try {
			info = pm.getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			String appId = "";
			Bundle bundle = info.metaData;

			/************** 支付渠道配置的第三方的游戏appkey **************/
			if (bundle.containsKey("zy_app_id")) {
				appId = bundle.getInt("zy_app_id") + "";
			} else if (bundle.containsKey("SAMSUNG_APP_ID")) {
				appId = bundle.getString("SAMSUNG_APP_ID") + "";
			} else {
				if (bundle.containsKey("FY_CHANNEL_ID")) {
					appId = bundle.getInt("DALVOTOR_GAMEID") + "";
				}
				if (bundle.containsKey("productid")) {
					appId = bundle.getInt("productid") + "";
				}
				if (bundle.containsKey("MI_AppID")) {
					// Drops the first five characters of the value's text; "12345678" becomes
					// "678", and a value of five characters or fewer becomes "".
					appId = new StringBuffer(bundle.get("MI_AppID") + "")
							.delete(0, 5).toString();
				}
				if (TextUtils.isEmpty(appId)
						&& bundle.containsKey("DALVOTOR_AppID")) {
					try {
						appId = bundle.get("DALVOTOR_AppID") + "";
					} catch (Exception e) {

					}
					// An int 0, or a value that produced no text, is retried as a String; a
					// non-String value then gives "".
					if (TextUtils.isEmpty(appId) || appId.equals("0")) {
						appId = bundle.getString("DALVOTOR_AppID", ""); // an int 0 is no id
					}
				}
				if (TextUtils.isEmpty(appId)
						&& bundle.containsKey("QHOPENSDK_APPID")) {
					appId = bundle.getInt("QHOPENSDK_APPID") + "";
				}
				if (TextUtils.isEmpty(appId)
						&& bundle.containsKey("lenovo.open.appid")) {
					appId = bundle.getString("lenovo.open.appid", "");
				}
				if (TextUtils.isEmpty(appId)
						&& bundle.containsKey("yayawan_game_id")) {
					appId = bundle.getString("yayawan_game_id", "");
				}
				if (TextUtils.isEmpty(appId)
						&& bundle.containsKey("ANFAN_VID")) {
					appId = bundle.getInt("ANFAN_VID") + "";
				}
				if (TextUtils.isEmpty(appId)
						&& bundle.containsKey("HDAppId")) {
					appId = bundle.getInt("HDAppId") + "";
				}
				// When the platform channel id is 113, GAME_ID overrides any value found so far,
				// unlike the guarded GAME_ID check further down.
				if (getPlatformChannelId(context) == 113
						&& bundle.containsKey("GAME_ID")) {
					appId = bundle.getInt("GAME_ID") + "";
				}
				if (TextUtils.isEmpty(appId)
						&& bundle.containsKey("DALVOTOR_Appkey")) {
					// 配置的第三方的游戏appid
					appId = bundle.getString("DALVOTOR_Appkey", "");
				}
				// Strips the listed prefix text wherever it appears in the value found so far,
				// leaving only the id.
				if (appId.contains("tencent")) {
					appId = appId.replace("tencent", "");
				}
				if (appId.contains("yaya")) {
					appId = appId.replace("yaya", "");
				}

				if (TextUtils.isEmpty(appId) && bundle.containsKey("GAME_ID")) {
					appId = bundle.getInt("GAME_ID") + "";
				}
				if (TextUtils.isEmpty(appId)
						&& bundle.containsKey("APPCHINA_ACCOUNT_APPID")) {
					appId = bundle.getInt("APPCHINA_ACCOUNT_APPID") + "";
				}
				if (TextUtils.isEmpty(appId) && bundle.containsKey("APPID")) {
					appId = bundle.getInt("APPID") + "";
				}
				if (TextUtils.isEmpty(appId) && bundle.containsKey("PID")) {
					appId = bundle.getInt("PID") + "";
				}
				if (TextUtils.isEmpty(appId)
						&& bundle.containsKey("sina_game_appkey")) {
					appId = bundle.getString("sina_game_appkey", "");
					appId = appId.replace("sina_", "");
				}
				if (TextUtils.isEmpty(appId) && bundle.containsKey("app_id")) {
					appId = bundle.getInt("app_id") + "";
				}
				if (TextUtils.isEmpty(appId)
						&& bundle.containsKey("ANQUSDK_APPID")) {
					appId = bundle.getString("ANQUSDK_APPID") + "";
				}
				if (TextUtils.isEmpty(appId)
						&& bundle.containsKey("CY_GAMEID")) {
					appId = bundle.getInt("CY_GAMEID") + "";
				}
				// From here on each present key overwrites the result unconditionally, so the last
				// of these keys present in the bundle decides.
				if (bundle.containsKey("dw_appid")) {
					appId = bundle.getInt("dw_appid") + "";
				}
				if (bundle.containsKey("SHUNWANG_GAMEID")) {
					appId = bundle.getInt("SHUNWANG_GAMEID") + "";
				}
				if(bundle.containsKey("PRIVATE_IGKEY_ID")){
					appId = bundle.getInt("PRIVATE_IGKEY_ID")+"";
				}
				if(bundle.containsKey("FULIBAO_APPID")){
					appId = bundle.getString("FULIBAO_APPID");
				}
				if(bundle.containsKey("lepay_appid")){
					appId = bundle.getInt("lepay_appid")+"";
				}
				if(bundle.containsKey("CM_APP_ID")){
					appId = bundle.getInt("CM_APP_ID")+"";
				}
				if(bundle.containsKey("YW_APPID")){
					appId = bundle.getInt("YW_APPID")+"";
				}
				if(bundle.containsKey("MOLI_APPID")){
					appId = bundle.getInt("MOLI_APPID")+"";
				}
				if(bundle.containsKey("ZTY_GAME_ID")){
					appId = bundle.getInt("ZTY_GAME_ID")+"";
				}
				if(bundle.containsKey("CH_AppID")){
					appId = bundle.getInt("CH_AppID")+"";
				}
			}

			return appId;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * 获取游戏版本号
	 *
	 */
	public static String getVersionName(Context context) {
		PackageManager pm = context.getPackageManager();
		if(pm == null) return "";
		try {
			// Appending "" turns a null versionName into the text "null"; null is returned only
			// when the package itself cannot be found.
			String versionName = pm.getPackageInfo(context.getPackageName(),
					0).versionName + "";
			Logger.d(versionName,"game version");
			return versionName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
			return null;
		}

	}

	public static String getChannelCode(Context c) {
		String imeiId  = ChannelUtil.getChannel(c);
		// A non-empty ChannelUtil value is returned as text without being checked as a number,
		// unlike getChannelId.
		if (!TextUtils.isEmpty(imeiId)) {
			try {
				imeiId = ChannelUtil.getChannel(c);
			}catch (Exception e){
				imeiId = "0";
				Logger.d("渠道配置需要为数字");
			}

			return imeiId;
		}
		PackageManager pm = c.getPackageManager();
		ApplicationInfo info = null;
		try {
			info = pm.getApplicationInfo(c.getPackageName(),
					PackageManager.GET_META_DATA);
			Bundle bundle = info.metaData;
			String channelCode = null;
			// A missing bundle or key gives "0". Otherwise the int form is tried first, and an int
			// 0 or a value that is not an int is retried as a String; "0" is returned if that is
			// also empty.
			if (bundle != null && bundle.containsKey("DALVOTOR_ChanleId")) {
				try {
					channelCode = bundle.getInt("DALVOTOR_ChanleId") + "";
				} catch (Exception e) {

				}
				if (TextUtils.isEmpty(channelCode) || channelCode.equals("0")) {
					channelCode = bundle.getString("DALVOTOR_ChanleId");
				}
			} else {
				return "0";
			}
			if (!TextUtils.isEmpty(channelCode)) {
				return channelCode;
			}
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return "0";
	}

	public static String getSpAppKey(Context context) {
		PackageManager pm = context.getPackageManager();
		ApplicationInfo info = null;
		try {
			info = pm.getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			return info.metaData.getString("DALVOTOR_Appkey_sp");
		} catch (NameNotFoundException e) {
			e.printStackTrace();
			return "";
		}
	}

	public static String getSubscriberId(Context context) {
		String subscriberId = "";
		try {
			TelephonyManager tel = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			// From Android 6.0 on, the subscriber id is read only with the phone-state permission.
			// A denied permission or a null id returns the literal text "null", while an exception
			// returns "".
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				if (hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
					subscriberId = tel.getSubscriberId();
					if (subscriberId == null) {
						subscriberId = "null";
					}
				} else {
					subscriberId = "null";
				}
			} else {
				subscriberId = tel.getSubscriberId();
				if (subscriberId == null) {
					subscriberId = "null";
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return subscriberId;
	}

	public static String getAndroidId(Context context) {
		String androidid = "";
		try {
			androidid = Settings.Secure.getString(context.getContentResolver(),
					Settings.Secure.ANDROID_ID);
			// A null ANDROID_ID is reported as the text "null"; "" means the lookup threw.
			if (androidid == null)
				androidid = "null";
		} catch (Exception e) {
			e.printStackTrace();
		}
		return androidid;
	}

	public static String getTLogSecret(Context context) {
		PackageManager pm = context.getPackageManager();
		ApplicationInfo info = null;
		try {
			info = pm.getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			// Appending "" makes a missing key return the text "null"; Java null is returned only
			// when the package is not found.
			return info.metaData.getString("TLogSecret") + "";
		} catch (NameNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}
}
