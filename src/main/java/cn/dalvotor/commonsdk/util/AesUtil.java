/*
 * Encrypts and decrypts strings with AES in CBC mode, producing and reading upper-case hex text.
 * encrypt fills the plain bytes with zeros up to a whole block, ciphers them and passes the result
 * to toHexString; decrypt runs the hex back through hexToBytes and deciphers it. Both build the
 * key from the password bytes and the IV from the reversed password, so the same password must be
 * given to both.
 */
package cn.dalvotor.commonsdk.util;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesUtil {
	
	public static String encrypt(String content, String password) {
    	  
        try {
        	// NoPadding requires the input length to be a multiple of the block size, which is why
        	// the bytes are padded by hand below.
        	Cipher  cipher=Cipher.getInstance("AES/CBC/NoPadding");
        	int blockSize = cipher.getBlockSize(); 

            byte[] padData = content.getBytes(); 
            // With a 16-byte block, a 20-byte input gives 16 - 4 = 12 zero bytes, 32 in total; a
            // 32-byte input gives 16, which falls into the else branch and is left as is.
            int needPaddingLen = blockSize - (padData.length % blockSize); 
            byte[] realPadData; 
            // pad with zero bytes up to a whole block
            if (needPaddingLen > 0 && needPaddingLen < blockSize) { 
                realPadData = new byte[padData.length + needPaddingLen]; 
                System.arraycopy(padData, 0, realPadData, 0, padData.length); 
            } else { 
                realPadData = padData; 
            } 
            
            // AES accepts only 16, 24 or 32 key bytes, and the CBC IV below must be 16 bytes; the
            // reversed password has the same length, so only a 16-byte password passes init.
            SecretKeySpec key=new SecretKeySpec (password.getBytes(), "AES");
            
            cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(StringUtil.reverse(password).getBytes()));
            byte[] result =cipher.doFinal(realPadData);
 
            return toHexString(result);
 
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any failure, such as a bad key length, is printed and returned as null.
        return null;
	}
	
	public static String decrypt(String  content, String password) {
  	  
        try {
        	byte[] s = hexToBytes(content);
        	Cipher  cipher=Cipher.getInstance("AES/CBC/NoPadding");
        	
            SecretKeySpec key=new SecretKeySpec (password.getBytes(), "AES");
            
            cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(StringUtil.reverse(password).getBytes()));
            byte[] result =cipher.doFinal(s);
 
            // Zero bytes added by encrypt are not stripped and remain at the end of the string.
            return new String(result);
 
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
	}
	
	public static String toHexString(byte[] b) { 
		StringBuffer buffer = new StringBuffer(); 
		for (int i = 0; i < b.length; ++i) { 
			// Masking with 0xff turns a negative byte into 0..255, so -1 becomes "ff"; single
			// digits get a leading zero, so every byte takes two characters.
			String plainText = Integer.toHexString(0xff & b[i]);
			if (plainText.length() == 1) { 
				plainText = "0" + plainText; 
			} 
			buffer.append(plainText.toUpperCase()); 
		} 
		return buffer.toString(); 
	} 
    
	public static byte[] hexToBytes(String str) { 
		// Empty input yields null rather than an empty array.
		if (str.length() < 1)
			return null;
		byte[] encrypted = new byte[str.length() / 2];
	
			// Reads two characters per byte; with an odd length the last character is ignored, and
			// a non-hex character throws NumberFormatException. "0A" gives 0*16+10 = 10.
			for (int i = 0; i < str.length() / 2; i++) {
				int high = Integer.parseInt(str.substring(i * 2, i * 2 + 1), 16);
				int low = Integer.parseInt(str.substring(i * 2 + 1, i * 2 + 2),
						16);
				encrypted[i] = (byte) (high * 16 + low);
			}
		return encrypted;
	}
}
