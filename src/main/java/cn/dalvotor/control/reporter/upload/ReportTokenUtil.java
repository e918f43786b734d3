/*
 * Supplies the timestamp and signature for encrypted reports; callers pass the value from
 * generateTimestamp into generateSign so the two match.
 */
package cn.dalvotor.control.reporter.upload;

import cn.dalvotor.commonsdk.util.DigestUtil;

/**
 * 上报加密用的时间戳与签名: 签名为时间戳的 MD5 (32 位小写十六进制)
 */
public class ReportTokenUtil {

	/** 当前时间戳, 单位秒 */
	public static String generateTimestamp() {
		// Integer division drops the milliseconds, e.g. 12345 ms gives "12".
		return String.valueOf(System.currentTimeMillis() / 1000);
	}

	public static String generateSign(String timeStamp) {
		return DigestUtil.digest(timeStamp);
	}
}
