/*
 * Thin wrappers over the digest helpers: hash, generateKey and fromUrl all return the lowercase
 * hex MD5 of their text from DigestUtil, and signWithKey returns a hex HmacSHA1.
 */
package cn.dalvotor.commonsdk.util;

import java.nio.charset.Charset;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 签名与缓存 key
 */
public class CacheKeys {

    /**
     * MD5 签名
     */
    public static String hash(String text) {
        return DigestUtil.digest(text);
    }

    /**
     * 以 key 做 HmacSHA1 签名 (十六进制)
     */
    public static String signWithKey(String key, String data) {
        try {
            Charset utf8 = Charset.forName("UTF-8");
            Mac mac = Mac.getInstance("HmacSHA1");
            // String.valueOf makes a null key or data sign the text "null" instead of throwing;
            // any failure yields an empty string.
            mac.init(new SecretKeySpec(String.valueOf(key).getBytes(utf8), "HmacSHA1"));
            return DigestUtil.toHex(mac.doFinal(String.valueOf(data).getBytes(utf8)));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 由设备信息组合生成设备 id
     */
    public static String generateKey(String text) {
        return hash(text);
    }

    /**
     * 由图片地址生成本地缓存文件名
     */
    public static String fromUrl(String url) {
        return hash(url);
    }
}
