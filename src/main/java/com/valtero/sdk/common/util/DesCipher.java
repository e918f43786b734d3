/*
 * Encrypts a string with Triple DES, using the provider's default mode and padding and the static
 * key field, and returns the ciphertext as uppercase hex. Failures inside the try block are
 * printed and replaced by the literal string default instead of being thrown.
 */
package com.valtero.sdk.common.util;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class DesCipher {


    public static String key = "";

    public static String encrypt(String data) {
        String encryptInfo = null;
        SecretKeySpec deskey = new SecretKeySpec(key.getBytes(), "DESede");
        try {

            Cipher dess = Cipher.getInstance("DESede");
            dess.init(Cipher.ENCRYPT_MODE, deskey);
            encryptInfo = toHex(dess.doFinal(data.getBytes()));
        } catch (Exception e) {
            System.err.println("" + data + "]");
            e.printStackTrace();
            encryptInfo = "default";
        }
        return encryptInfo;


    }

    public static String toHex(byte[] byteArray) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < byteArray.length; i++) {
            // Masking with 255 maps a negative byte into 0 to 255, and the next step pads single
            // digits, so each byte gives exactly two characters. For example, byte -1 gives ff,
            // which becomes FF after the final uppercase, and byte 10 gives 0a.
            String tmp = Integer.toHexString(255 & byteArray[i]);
            if (tmp.length() == 1) {
                tmp = "0" + tmp;
            }
            sb.append(tmp);
        }

        return sb.toString().toUpperCase();
    }
}
