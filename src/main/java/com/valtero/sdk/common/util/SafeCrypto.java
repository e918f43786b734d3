/*
 * Instance wrapper that calls AesCipher with a fixed salt. encrypt returns an empty string when
 * AesCipher.encrypt throws. decrypt returns what AesCipher.decrypt gives, which is already null on
 * failure.
 */
package com.valtero.sdk.common.util;

public class SafeCrypto {

    public SafeCrypto() {
    }
    public String decrypt(String data) {
        String result = data;
        try {
            result = AesCipher.decrypt(data,"");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

  public String encrypt(String data) {
        String result = "";
        try {
            result =  AesCipher.encrypt(data,"");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }




}
