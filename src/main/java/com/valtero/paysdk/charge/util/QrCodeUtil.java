/*
 * Renders text as a QR code bitmap with ZXing and can stamp a logo square over its centre.
 */
package com.valtero.paysdk.charge.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

/**
 * 生成二维码图片，中间可放一个图标
 */
public class QrCodeUtil {

	/**
	 * Returns a width by height ARGB bitmap, or null for null or empty content or when any step
	 * throws.
	 */
	public static Bitmap createQrCode(String content, int width, int height, Bitmap logo) {
		if (content == null || content.length() == 0)
			return null;
		try {
			Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
			// UTF-8 lets non-ASCII content encode as its UTF-8 bytes.
			hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
			// 带图标时用高纠错级别，遮住中间部分仍可识别
			hints.put(EncodeHintType.ERROR_CORRECTION, logo == null ? ErrorCorrectionLevel.M : ErrorCorrectionLevel.H);
			// A one-module quiet zone keeps the border thin while leaving scanners the margin they
			// need.
			hints.put(EncodeHintType.MARGIN, 1);
			// ZXing scales the code to the requested pixel size, so each matrix cell maps straight
			// to one bitmap pixel.
			BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
			// Row-major pixel buffer: with width 200, pixel (3, 2) sits at 2 * 200 + 3 = 403.
			int[] pixels = new int[width * height];
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
				}
			}
			Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
			if (logo != null) {
				// 图标占二维码的五分之一，居中
				int size = Math.min(width, height) / 5;
				int left = (width - size) / 2;
				int top = (height - size) / 2;
				// A null source rect draws the whole logo, scaled into the square, so a non-square
				// logo is stretched.
				new Canvas(bitmap).drawBitmap(logo, null, new Rect(left, top, left + size, top + size), null);
			}
			return bitmap;
		} catch (Exception e) {
			// Any failure, such as a zero size or an encoder error, is printed and ends in the
			// null return below.
			e.printStackTrace();
		}
		return null;
	}
}
