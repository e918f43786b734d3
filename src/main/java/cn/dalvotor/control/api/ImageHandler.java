/*
 * Sets a bitmap on the ImageView passed in msg.obj, on the thread of the handler's looper. A
 * what=1 message carries the bitmap in its bundle, while a what=2 message, as CacheWaiter sends,
 * names a URL to read from NoticeImageLoader's cache.
 */
package cn.dalvotor.control.api;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

final class ImageHandler extends Handler {

	@Override
	public void handleMessage(Message msg) {
		Bitmap bmp = null;
		ImageView v = null;

		if (msg.what == 1) {
			String url = msg.getData().getString("url");
			bmp = (Bitmap) msg.getData().getParcelable("bitmap");
			
			v = (ImageView)msg.obj;
			
		}else if(msg.what == 2){
			
			String url = msg.getData().getString("url");
			
		v = (ImageView)msg.obj;
			
			
			// A URL that is not in the cache, or any other what code, returns without touching the
			// view.
			if(NoticeImageLoader.cache.containsKey(url)){
				bmp = (Bitmap) NoticeImageLoader.cache.get(url);

			}else{
				return;
			}
			
		}else{
			return;
		}

			v.setImageBitmap(bmp);

	}
}
