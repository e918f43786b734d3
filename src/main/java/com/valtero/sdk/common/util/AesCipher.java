/*
 * Encrypts and decrypts strings with AES in CBC mode under a fixed IV. The salt string's bytes
 * serve directly as the key, and the ciphertext is Base64 text without line breaks. Because
 * NoPadding is used, encrypt zero-fills the input to a multiple of 16 bytes and decrypt trims that
 * fill off again. decrypt turns every failure into null, while encrypt passes its exceptions up to
 * the caller.
 */
package com.valtero.sdk.common.util;

import android.util.Base64;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {


    public static String IV = "1234567890123456";

    public static String encrypt(String data, String salt) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        if (salt  == null) {
            return null;
        }
        // The salt bytes, in the platform default charset, become the AES key as they are. Their
        // length must therefore be a valid AES key size, or cipher.init throws.
        byte[] raw = salt.getBytes();
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, new IvParameterSpec(IV.getBytes()));
        byte[] realData = data.getBytes();
        int length = realData.length;
        // Rounds the length up to the next multiple of 16, the AES block size. For example, 20
        // bytes becomes 32, while 16 stays 16.
        while (length % 16 != 0) {
            length ++;
        }
        byte[] newData = new byte[length];
        for (int i = 0; i < newData.length; i++) {
            if (i < realData.length) {
                newData[i] = realData[i];
            } else {
                newData[i] = 0x00;
            }
        }

        byte[] encrypted = cipher.doFinal(newData);

        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }


    public static String decrypt(String data, String salt) {
        if (salt  == null) {
            return null;
        }
        try {
            // Unlike encrypt, decrypt accepts only a 16-character salt. Keys of 24 or 32 bytes,
            // which encrypt would accept, are rejected here with null.
            if (salt.length() != 16) {
                return null;
            }
            byte[] raw = salt.getBytes("ASCII");
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec(IV.getBytes()));
            byte[] encrypted1 =  Base64.decode(data,Base64.NO_WRAP);

            byte[] original = cipher.doFinal(encrypted1);
            String originalString = new String(original);
            // trim removes the zero bytes that encrypt added. It also removes any leading or
            // trailing whitespace that was in the original text.
            return originalString.trim();
        } catch (Exception ex) {
            return null;
        }
    }
}
