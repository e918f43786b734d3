/*
 * Gathers device details once into a process-wide singleton built from the application context,
 * mostly by delegating to DeviceInfo. It adds a random UUID stored through SpUtils under its own
 * key, so the UUID stays the same across launches. Callers read the fields, which are public,
 * directly after getInstance.
 */
package com.dalvotor.commonsdk_platformsdk.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import cn.dalvotor.commonsdk.util.PhoneInfoUtil;
import cn.dalvotor.commonsdk.util.SpUtils;
import cn.dalvotor.control.util.DeviceInfo;

import java.util.UUID;

/**
 * 设备信息, 供H5页面(getPhoneParam)和取游戏链接(shell_uuid)使用
 */
public class PhoneInfo {
    private static final String KEY_UUID = "key_shell_uuid";
    private static PhoneInfo instance;

    /**
     * Both static fields are read from Build when the class loads.
     */
    public static String brand = Build.BRAND;
    public static String model = Build.MODEL;

    public String IMEI;
    public String mac;
    public String deviceInfo;
    public String utma;
    public String resolution;
    public String androidVersion;
    public String android_Id;
    public String uuidstr;

    private PhoneInfo(Context context) {
        IMEI = DeviceInfo.getImei(context);
        mac = DeviceInfo.getMacAddress(context);
        deviceInfo = DeviceInfo.getBuildInfoCode();
        utma = DeviceInfo.getDeviceId(context);
        resolution = DeviceInfo.getScreenResolution(context);
        androidVersion = Build.VERSION.RELEASE;
        android_Id = DeviceInfo.getAndroidId(context);
        uuidstr = SpUtils.getStringValue(context, KEY_UUID);
        // A UUID is generated and saved only when the stored value is null or empty; otherwise the
        // stored value is kept.
        if (TextUtils.isEmpty(uuidstr)) {
            uuidstr = UUID.randomUUID().toString();
            SpUtils.setStringValue(context, KEY_UUID, uuidstr);
        }
    }

    public static synchronized PhoneInfo getInstance(Context context) {
        if (instance == null) {
            // Only the first caller's context is used, converted to the application context;
            // contexts passed later are ignored.
            instance = new PhoneInfo(context.getApplicationContext());
        }
        return instance;
    }

    public static int getMetaInt(Context context, String key) {
        return PhoneInfoUtil.getMetaInt(context, key);
    }
}
