/*
 * Downloads one image off the calling thread, rounds it when a nonzero scale is given, and records
 * it in the loader's shared cache. Only a non-null bitmap is posted, with its url and target view,
 * to the loader's handler.
 */
package cn.dalvotor.control.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;

import cn.dalvotor.commonsdk.util.Logger;

final class BitmapDownloader implements Runnable {
    final ImageView imageView;
    final Context context;
    final String url;
    final int scale;

    BitmapDownloader(String url, Context context, int scaling, ImageView imageView) {
        this.url = url;
        this.context = context;
        this.scale = scaling;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        if (Looper.myLooper() == null) { // a pool thread keeps the looper of its last task
            Looper.prepare();
        }
        Message msg = new Message();
        Bundle data = new Bundle();
        data.putString("url", url);
        Logger.d("下载开始：" + url);
        // A null entry marks the url before the download begins; it is overwritten afterwards,
        // with null again if the download fails.
        NoticeImageLoader.cache.put(url, null);
        Bitmap scaled = null;
        Bitmap bitmap = NoticeImageLoader.downloadBitmap(context, url);//下载图片;
        // A scale of 0 skips rounding.
        if (scale != 0 && bitmap != null) {
            scaled = NoticeImageLoader.roundBitmap(bitmap, scale);
        }
        // keep the downloaded bitmap when scaling produced nothing
        if (scaled != null) {
            bitmap = scaled;
        }
        Logger.d("下载完成：" + url);
        msg.what = 1;
        data.putParcelable("bitmap", bitmap);
        NoticeImageLoader.cache.put(url, bitmap);
        if (bitmap != null) {
            msg.setData(data);
            msg.obj = imageView;
            // The handler gets the target view in obj and the url and bitmap in the bundle.
            NoticeImageLoader.handler.sendMessage(msg);
        }
        Looper.myLooper().quit(); // the work is done: loop() returns at once and frees the pool thread
        Looper.loop();
    }
}
