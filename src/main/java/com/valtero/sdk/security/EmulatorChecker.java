/*
 * Guesses whether the app runs on an emulator by chaining telephony, ABI, CPU vendor, QEMU driver,
 * pipe and property, file and build checks. The chain stops at the first check that returns true,
 * and any exception makes the whole answer false.
 */
package com.valtero.sdk.security;

import android.content.Context;
import android.os.Build;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;

/**
 * Emulator checker to determine  running on emulator.
 */
public class EmulatorChecker {

    public static boolean isX86Cpu() {
        boolean result = false;
        BufferedReader cpuInfoReader = null;
        try {
            // Reads /proc/cpuinfo line by line with a 1000-character buffer; the match is
            // case-sensitive, so only lowercase "intel" or "amd" counts.
            cpuInfoReader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/cpuinfo")), 1 * 1000);
            String line;
            while ((line = cpuInfoReader.readLine()) != null) {
                if (null != line && (line.contains("intel") || line.contains("amd"))) {
                    result = true;
                    return result;
                }

            }
        } catch (Exception e) {
            // A read failure leaves result false.
            e.printStackTrace();
        } finally {
            if (null != cpuInfoReader) {
                try {
                    cpuInfoReader.close();
                } catch (Exception e) {
                }
            }
        }

        return result;
    }

    /**
     * 判断当前用户的手机是否模拟器
     *
     * @param context Context
     */
    public static boolean isEmulator(Context context) {
        try {
            return QEmuChecker.checkTelephony(context.getApplicationContext())
				|| isX86Abi()
                || isX86Cpu()
				|| QEmuChecker.checkQemuDrivers()
				|| QEmuChecker.checkQemuPipes()
				|| QEmuChecker.checkQemuProperties()
				|| QEmuChecker.checkEmulatorFiles()
				|| QEmuChecker.checkEmulatorBuild();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private static boolean isX86Abi() {
        // Build.CPU_ABI is the primary ABI, so both "x86" and "x86_64" match.
        return Build.CPU_ABI.contains("x86");
    }
}
