/*
 * The QEMU/emulator checks that EmulatorChecker chains: telephony identity, QEMU drivers and pipes,
 * system properties, emulator files and build fields. Each returns true when it sees an emulator.
 */
package com.valtero.sdk.security;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Method;

public class QEmuChecker {

    /** 模拟器默认的设备号 */
    private static final String[] KNOWN_DEVICE_IDS = {"000000000000000", "012345678912345"};
    /** 模拟器默认的本机号码前缀（1555521 + 端口号） */
    private static final String KNOWN_NUMBER_PREFIX = "1555521";

    /**
     * Files whose text is read whole and searched for each entry of QEMU_DRIVERS.
     */
    private static final String[] QEMU_DRIVER_FILES = {"/proc/tty/drivers", "/proc/cpuinfo"};
    private static final String[] QEMU_DRIVERS = {"goldfish"};

    /**
     * Paths checked only for existence; any one present makes checkQemuPipes return true.
     */
    private static final String[] QEMU_PIPES = {"/dev/socket/qemud", "/dev/qemu_pipe"};

    /** 属性名与模拟器上的值；值为 null 表示属性存在即算 */
    private static final KeyValuePair[] QEMU_PROPERTIES = {
            new KeyValuePair("ro.kernel.qemu", "1"),
            new KeyValuePair("ro.hardware", "goldfish"),
            new KeyValuePair("ro.hardware", "ranchu"),
            new KeyValuePair("ro.product.device", "generic"),
            new KeyValuePair("ro.product.model", "sdk"),
            new KeyValuePair("ro.product.name", "sdk"),
            new KeyValuePair("init.svc.qemud", null),
            new KeyValuePair("init.svc.qemu-props", null),
            new KeyValuePair("qemu.hw.mainkeys", null),
            new KeyValuePair("qemu.sf.fake_camera", null),
    };

    /**
     * Paths checked for existence by checkEmulatorFiles; the first one found ends the scan with
     * true.
     */
    private static final String[] EMULATOR_FILES = {
            "/system/lib/libc_malloc_debug_qemu.so",
            "/sys/qemu_trace",
            "/system/bin/qemu-props",
            "/dev/socket/genyd",
            "/dev/socket/baseband_genyd",
            "/system/bin/nox-prop",
            "/system/bin/ttVM-prop",
            "/system/bin/microvirt-prop",
    };

    /**
     * True on a known default device id, or on a line number starting with KNOWN_NUMBER_PREFIX. A
     * null manager or any exception gives false, so a missing permission never reports an
     * emulator.
     */
    public static boolean checkTelephony(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm == null) {
                return false;
            }
            // A null device id matches no entry, because equals is called on the constant.
            String deviceId = tm.getDeviceId();
            for (String id : KNOWN_DEVICE_IDS) {
                if (id.equals(deviceId)) {
                    return true;
                }
            }
            String number = tm.getLine1Number();
            return number != null && number.startsWith(KNOWN_NUMBER_PREFIX);
        } catch (Exception e) {
            // 无 READ_PHONE_STATE 权限时无法判断
            return false;
        }
    }

    public static boolean checkQemuDrivers() {
        for (String path : QEMU_DRIVER_FILES) {
            File file = new File(path);
            // Missing or unreadable files are skipped rather than counted either way.
            if (!file.exists() || !file.canRead()) {
                continue;
            }
            // readFile returns an empty string on errors, so contains then finds nothing.
            String content = readFile(file);
            for (String driver : QEMU_DRIVERS) {
                if (content.contains(driver)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean checkQemuPipes() {
        for (String pipe : QEMU_PIPES) {
            if (new File(pipe).exists()) {
                return true;
            }
        }
        return false;
    }

    public static boolean checkQemuProperties() {
        for (KeyValuePair property : QEMU_PROPERTIES) {
            String value = getProperty(property.name);
            // For a null expected value, any non-empty property counts; otherwise the value must
            // match exactly, so ro.kernel.qemu set to 0 does not count. ro.hardware has two
            // entries, each checked on its own.
            if (property.value == null ? value.length() > 0 : value.equals(property.value)) {
                return true;
            }
        }
        return false;
    }

    public static boolean checkEmulatorFiles() {
        for (String path : EMULATOR_FILES) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Any single test here is enough, except BRAND and DEVICE, which must both start with generic.
     */
    public static boolean checkEmulatorBuild() {
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for x86")
                || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || "google_sdk".equals(Build.PRODUCT);
    }

    /**
     * Does the same reflective SystemProperties read as ActionHandler.getSystemProperty, but
     * through Class.forName and without a Context. Unset properties and failures both give an
     * empty string, which checkQemuProperties relies on.
     */
    private static String getProperty(String name) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class);
            String value = (String) get.invoke(null, name);
            return value == null ? "" : value;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Reads the stream in 4096-byte chunks until read returns 0 or -1, decoding each chunk with
     * the default charset. Any error gives an empty string, and the stream is closed in finally
     * either way.
     */
    private static String readFile(File file) {
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            byte[] buffer = new byte[4096];
            StringBuilder sb = new StringBuilder();
            int len;
            while ((len = in.read(buffer)) > 0) {
                sb.append(new String(buffer, 0, len));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                }
            }
        }
    }
}
