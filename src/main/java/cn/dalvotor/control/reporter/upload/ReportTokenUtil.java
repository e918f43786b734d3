package cn.dalvotor.control.reporter.upload;

import java.security.MessageDigest;

/**
 * 上报加密用的时间戳与签名: 签名为时间戳的 MD5 (32 位小写十六进制)
 */
public class ReportTokenUtil {

    /** 当前时间戳, 单位秒 */
    public static String generateTimestamp() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    public static String generateSign(String timeStamp) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(timeStamp.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
