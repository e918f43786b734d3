/*
 * Collects static device and input checks used by the SDK: Chinese ID number validation, process
 * name lookup, root and emulator heuristics, the app key from client config, and a test of whether
 * the current time lies inside a window. The methods are independent of each other; getAppKey
 * reads the context stored earlier through SpUtils.setContext.
 */
package cn.dalvotor.commonsdk.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import cn.dalvotor.commonsdk.entry.CommonSdkClientConfigInfo;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Utils {

    /**
     * Weights for the 17 body digits of an 18-digit ID; the weighted sum modulo 11 indexes
     * ID_CHECK_CODES to give the expected last character.
     */
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] ID_CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * 身份证号校验: 18 位 (17 位数字 + 校验位, ISO 7064 MOD 11-2) 或 15 位旧号, 出生日期须有效
     */
    public static boolean isValidIdNumber(String idNumber) {
        if (idNumber == null) {
            return false;
        }
        // Uppercasing lets a lowercase x check digit match.
        String id = idNumber.trim().toUpperCase(Locale.US);
        if (id.matches("\\d{15}")) {
            // A 15-digit ID holds a six-digit birth date yyMMdd at positions 6 to 11, taken to be
            // in the 1900s, and has no check digit.
            return isValidDate("19" + id.substring(6, 12));
        }
        if (!id.matches("\\d{17}[\\dX]")) {
            return false;
        }
        // Characters 6 to 13 are the birth date as yyyyMMdd.
        if (!isValidDate(id.substring(6, 14))) {
            return false;
        }
        // For example, a weighted sum of 167 gives 167 % 11 = 2, so the last character must be X.
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        return ID_CHECK_CODES[sum % 11] == id.charAt(17);
    }

    private static boolean isValidDate(String yyyyMMdd) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        // Non-lenient parsing rejects dates such as 19990230 instead of rolling them into March.
        format.setLenient(false);
        try {
            Date date = format.parse(yyyyMMdd);
            // A birth date after the current moment is rejected; today itself passes, because
            // midnight is not after now.
            return !date.after(new Date());
        } catch (ParseException e) {
            return false;
        }
    }

    /**
     * 当前进程名
     */
    public static String getProcessName(Context context) {
        // Matches this process's pid against the running processes; if none matches or the service
        // is unavailable, it falls back to Application.getProcessName on Android 9 and later,
        // otherwise to the package name.
        int pid = Process.myPid();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null) {
            List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
            if (processes != null) {
                for (ActivityManager.RunningAppProcessInfo info : processes) {
                    if (info.pid == pid) {
                        return info.processName;
                    }
                }
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        return context.getPackageName();
    }

    /**
     * 是否 root: 常见路径下存在 su
     */
    public static boolean isRoot() {
        // Only checks whether an su file exists in these directories; it never runs it.
        String[] paths = {"/system/bin/", "/system/xbin/", "/system/sbin/", "/sbin/", "/vendor/bin/", "/su/bin/"};
        for (String path : paths) {
            if (new File(path + "su").exists()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否模拟器
     */
    public static boolean isSimulator(Context context) {
        // String.valueOf guards against a null Build field; a match on any one fingerprint, model,
        // hardware or product marker counts as an emulator.
        String fingerprint = String.valueOf(Build.FINGERPRINT);
        String model = String.valueOf(Build.MODEL);
        String hardware = String.valueOf(Build.HARDWARE);
        return fingerprint.startsWith("generic") || fingerprint.contains("vbox")
                || model.contains("google_sdk") || model.contains("Emulator") || model.contains("Android SDK built for")
                || hardware.contains("goldfish") || hardware.contains("ranchu")
                || String.valueOf(Build.PRODUCT).contains("sdk");
    }

    /**
     * 应用的 appKey (切换环境中保存的值优先, 否则取 meta-data)
     */
    public static String getAppKey() {
        return CommonSdkClientConfigInfo.getInstance(SpUtils.getContext()).getAppKey();
    }

    /**
     * The signing key is the app key itself.
     */
    public static String getSignKey() {
        return getAppKey();
    }

    /**
     * 当前时间是否在 [start, end] 内; 时间为 "yyyy-MM-dd HH:mm:ss" 或秒级时间戳
     */
    public static boolean isInPeriod(String start, String end) {
        long startTime = parseTime(start);
        long endTime = parseTime(end);
        // An empty or unparseable bound makes the whole check false rather than leaving that end
        // open.
        if (startTime < 0 || endTime < 0) {
            return false;
        }
        long now = System.currentTimeMillis();
        // Both ends are inclusive and compared in milliseconds.
        return now >= startTime && now <= endTime;
    }

    private static long parseTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return -1;
        }
        time = time.trim();
        if (time.matches("\\d+")) {
            long value = Long.parseLong(time);
            // Up to ten digits are read as seconds and scaled to milliseconds, and longer values
            // are taken as milliseconds already; for example, a 10-digit value v becomes v * 1000.
            return time.length() <= 10 ? value * 1000 : value;
        }
        try {
            // Parsed in the device's default time zone.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(time).getTime();
        } catch (ParseException e) {
            return -1;
        }
    }
}
