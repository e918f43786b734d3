/*
 * Runnable that downloads an ad image, writes it to the cache path and passes the decoded bitmap
 * to the loader's handler for display. If the download yields nothing, it calls the failure
 * callback instead.
 */
package cn.dalvotor.control.reco;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.widget.ImageView;

class DownloadTask implements Runnable{
    final  AdImageLoader loader;
    final String url, cachePath;
    final ImageView view;
    final LoadCallback callback;
    DownloadTask(AdImageLoader loader, String url, String cachePath, ImageView imageView, LoadCallback listener) {
        this.loader = loader;
        this.url = url;
        this.cachePath = cachePath;
        this.view = imageView;
        this.callback = listener;
    }

    @Override
    public void run() {
        byte[] bytes = loader.download(url);
        // A null or zero-length result counts as a failure, and the save and decode steps are
        // skipped.
        if(bytes != null && bytes.length > 0){
            //存储到本地
            loader.saveToFile(cachePath, bytes);
            //发送消息 更新UI
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            // The bitmap is not set on the view here; it travels inside an ImageResult message,
            // and ImageHandler applies it on the handler's looper.
            Message message = new Message();
            ImageResult imageResult = new ImageResult(view, bitmap,callback);
            message.obj = imageResult;
            loader.handler.sendMessage(message);
        }else{
            if(callback != null){
                // Runs on whatever thread executes this task, not necessarily the UI thread.
                callback.onFailed();
            }
        }
    }
}
