/*
 * Hashes data with a MessageDigest and renders the digest as hex. md5(String) gives lowercase
 * digits and returns an empty string for null or empty input or a missing algorithm. md5(byte[])
 * gives uppercase digits through toHex and returns null on any failure. Callers comparing results
 * from the two overloads must allow for the difference in letter case.
 */
package com.valtero.sdk.common.util;

import android.text.TextUtils;
import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {

    public static String md5(String data) {

        if (TextUtils.isEmpty(data)) {
            return "";
        }
        try {
            MessageDigest md5 = MessageDigest.getInstance("");
            byte[] bs = md5.digest(data.getBytes());
            String hexString = "";
            for (byte b : bs) {
                // Masking with 0xff maps a negative byte into 0 to 255 before formatting. For
                // example, byte -16 becomes 240 and prints as f0, and byte 5 is padded to 05.
                int temp = b & 0xff;
                String hex = Integer.toHexString(temp);
                if (hex.length() == 1) {
                    hex = "0" + hex;
                }
                hexString = hexString + hex;
            }
            return hexString;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String md5(byte[] data) {
        String value = null;
        try {
            MessageDigest md5 = MessageDigest.getInstance("");
            md5.update(data);
            value = toHex(md5.digest());
        } catch (Exception e) {
            Log.w("Algorithms.java getMD5",
                    Log.getStackTraceString(e));
            return null;
        }
        return value;
    }

    public static String toHex(byte[] data) {
        char[] toDigits =  new char[] { '0', '1', '2', '3', '4', '5',
                '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (int i = 0; i < data.length; i++) {
            // Masking before the shift keeps the index between 0 and 15 even for negative bytes.
            // The low nibble is masked directly, so byte 0x3C gives 3 and then C.
            sb.append(toDigits[(data[i] & 0xf0) >>> 4]);
            sb.append(toDigits[data[i] & 0x0f]);
        }
        return sb.toString();
    }
}
