/*
 * Converts order-list text to and from Base64 of its UTF-8 bytes, using NO_WRAP so the encoded
 * string contains no line breaks.
 */
package cn.dalvotor.control.util;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * 本地保存的订单列表的编码: UTF-8 文本的 Base64, decode 为 encode 的逆运算
 */
class OrderCodec {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    static String encode(String text) {
        return Base64.encodeToString(text.getBytes(UTF8), Base64.NO_WRAP);
    }

    static String decode(String encoded) {
        // Malformed input makes Base64.decode throw IllegalArgumentException, and nothing here
        // catches it.
        return new String(Base64.decode(encoded, Base64.NO_WRAP), UTF8);
    }
}
