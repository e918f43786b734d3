/*
 * Static helpers that collect device identifiers and build properties, several of them caching
 * their first result in static fields so later calls skip the system lookups. Each getter catches
 * exceptions and falls back to a default. The default is an empty string, a marker such as "0" or
 * "100", a value built from Build fields, or a hardware lookup. Custom properties come through
 * ActionHandler.getSystemProperty, trying a ro.product key before a phone.* key.
 */
package com.valtero.sdk.account.api;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.valtero.sdk.common.util.ActionHandler;
import com.valtero.sdk.common.util.DeviceIdUtils;
import com.valtero.sdk.security.EmulatorChecker;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

public class DeviceInfo {
  private static String s_imei = null;
  private static String s_cmid = null;
  private static String s_androidId = null;
  private static String s_macAddress = null;
  private static String s_emOpenId = null;
  /**
   * -1 means not yet checked; otherwise 1 means an emulator was detected and 0 means it was not.
   */
  private static int s_isEmulator = -1;

  public static String getAndroidId(Context c) {
    if (null == s_androidId) {
      try {
        // Returns the settings value straight away without storing it, so each call repeats the
        // query; null comes back only when the query throws.
        return Settings.System.getString(c.getContentResolver(), Settings.Secure.ANDROID_ID);
      } catch (Exception e) {
        e.printStackTrace();
      }

    }
    return s_androidId;
  }

  public static String getBrand() {
    try {
      return android.os.Build.MANUFACTURER;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return "";
  }

  public static String getEmCmid(Context c) {
    if (null == s_cmid) {
      try {
        // An empty result from the first key falls through to the second; if both are empty or the
        // lookup throws, "0" is cached and returned from then on.
        s_cmid = ActionHandler.getSystemProperty(c, "ro.product.cmid");
        if (s_cmid == null || s_cmid.equals("")) {
          s_cmid = ActionHandler.getSystemProperty(c, "phone.mechineid");
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
      if (s_cmid == null || s_cmid.equals("")) {
        s_cmid = "0";// 0表示获取失败或者无cmid
      }

    }
    return s_cmid;
  }

  /**
   * Uses the same two-key lookup as getEmCmid, caching "100" when both keys yield nothing.
   */
  public static String getEmOpenId(Context c) {
    if (null == s_emOpenId) {
      try {
        s_emOpenId = ActionHandler.getSystemProperty(c, "ro.product.copenid");
        if (s_emOpenId == null || s_emOpenId.equals("")) {
          s_emOpenId = ActionHandler.getSystemProperty(c, "phone.openid");
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
      if (s_emOpenId == null || s_emOpenId.equals("")) {
        s_emOpenId = "100";// 无法获取到
      }

    }
    return s_emOpenId;
  }

  // 获取操作系统版本
  public static String getEmVersion() {
    try {
      return android.os.Build.VERSION.RELEASE;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return "";
  }

  public static String getIMEINew() {

    // Builds a 15-character string: "35" followed by the last digit of the length of each of 13
    // Build fields, so a MODEL of length 12 contributes 2; string concatenation runs left to
    // right, so the digits are appended, not summed.
    String m_szDevIDShort = "35" +
        android.os.Build.BOARD.length() % 10 + android.os.Build.BRAND.length() % 10 +
        android.os.Build.CPU_ABI.length() % 10 + android.os.Build.DEVICE.length() % 10 +
        android.os.Build.DISPLAY.length() % 10 + android.os.Build.HOST.length() % 10 +
        android.os.Build.ID.length() % 10 + android.os.Build.MANUFACTURER.length() % 10 +
        android.os.Build.MODEL.length() % 10 + android.os.Build.PRODUCT.length() % 10 +
        android.os.Build.TAGS.length() % 10 + android.os.Build.TYPE.length() % 10 +
        android.os.Build.USER.length() % 10; // 13
    return m_szDevIDShort;
  }

  public static String getImeiCode(Context c) {
    if (null == s_imei) {
      try {

        // Both a thrown exception and a null or empty id fall back to getIMEINew, and the result
        // is cached either way.
        s_imei = ((TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        if (s_imei == null || s_imei.equals("")) {
          s_imei = getIMEINew();
        }
      } catch (Exception e) {
        e.printStackTrace();
        s_imei = getIMEINew();
      }

    }
    return s_imei;
  }

  public static String getMacAddress(Context c) {
    if (null == s_macAddress) {
      try {
        WifiManager wifi = (WifiManager) c.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        s_macAddress = info.getMacAddress();
        // WifiInfo can report the fixed "02:00:00:00:00:00" instead of a real address, so the
        // interface is read instead; a null address throws on equals and reaches the same fallback
        // through the catch.
        if (s_macAddress.equals("02:00:00:00:00:00")) {
          s_macAddress = getMacFromHardware();
        }
      } catch (Exception e) {
        e.printStackTrace();
        s_macAddress = getMacFromHardware();
      }
    }

    return s_macAddress;
  }

  private static String getMacFromHardware() {
    try {
      List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
      for (NetworkInterface nif : all) {
        // Only the interface named wlan0 is used; if none exists the loop ends and the placeholder
        // address is returned.
        if (!nif.getName().equalsIgnoreCase("wlan0"))
          continue;

        byte[] macBytes = nif.getHardwareAddress();
        if (macBytes == null) {
          // An interface with no hardware address yields an empty string, not the placeholder.
          return "";
        }

        StringBuilder mac = new StringBuilder();
        for (byte b : macBytes) {
          // Each byte becomes two uppercase hex digits plus a colon, negative bytes included, and
          // the trailing colon is then dropped, so a six-byte address gives 17 characters.
          mac.append(String.format("%02X:", b));
        }

        if (mac.length() > 0) {
          mac.deleteCharAt(mac.length() - 1);
        }

        return mac.toString();
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }

    return "02:00:00:00:00:00";
  }

  public static String getModel() {
    try {
      return android.os.Build.MODEL;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return "";
  }

  public static String getOsVerEx(Context c) {
    String deviceId = "";
    try {
      deviceId = DeviceIdUtils.getDeviceId(c);
    } catch (Exception e) {
      e.printStackTrace();
    }

    // Falls back to the OS release string when DeviceIdUtils yields null, an empty value or
    // throws.
    if (deviceId == null || deviceId.equals("")) {
      deviceId = getOsVersion();
    }

    return deviceId;
  }

  public static String getOsVersion() {
    try {
      return android.os.Build.VERSION.RELEASE;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return "";
  }

  // 获取槽位
  public static String getPhoneIndex(Context c) {
    // The default "0" covers empty properties as well as a thrown lookup.
    String result = "0";
    try {
      result = ActionHandler.getSystemProperty(c, "ro.product.index");
      if (result == null || result.equals("")) {
        result = ActionHandler.getSystemProperty(c, "phone.index");
      }
      if (result != null && !result.equals(""))
        return result;
      else
        return "0";
    } catch (Exception e) {
      e.printStackTrace();
    }
    return "0";
  }

  public static String getSdkVersion() {
    try {
      return android.os.Build.VERSION.SDK;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return "";
  }

  public static int isEmulator(Context c) {
    if (-1 == s_isEmulator) {
      try {
        // If the check throws, the value stays -1, so this call returns -1 and the next call tries
        // again.
        s_isEmulator = (EmulatorChecker.isEmulator(c) ? 1 : 0);
      } catch (Exception e) {
        e.printStackTrace();
      }

    }
    return s_isEmulator;
  }
}
