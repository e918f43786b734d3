/*
 * Polls NoticeImageLoader's shared cache once a second, up to 30 times, for the bitmap of one URL.
 * When the bitmap appears, it posts a what=2 message carrying the URL and the target ImageView to
 * NoticeImageLoader.handler, and ImageHandler then reads the bitmap from the cache.
 */
package cn.dalvotor.control.api;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.widget.ImageView;

final class CacheWaiter implements Runnable {

	final String url;
	final ImageView imageView;

	CacheWaiter(String url, ImageView imageView) {
		this.url = url;
		this.imageView = imageView;
	}

	@Override
	public void run() {
		// Sleeps before the first check, so even a bitmap that is already cached is delivered only
		// after a second; after 30 misses, about 30 s, it ends without updating the view. An
		// interrupt skips that round's check and polling continues.
		for (int i = 0; i < 30; i++) {
			try {
				Thread.sleep(1000);
				Bitmap bm = (Bitmap) NoticeImageLoader.cache.get(url);
				if (bm == null) {
					continue;
				} else {
					Message msg = new Message();
					Bundle b = new Bundle();
					b.putString("url", url);
					// what 2 tells ImageHandler to look the bitmap up in the cache by URL rather
					// than read it from the message.
					msg.what = 2;
					msg.setData(b);
					msg.obj = imageView;
					NoticeImageLoader.handler.sendMessage(msg);

				}

				break;
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

		}
	}
}
