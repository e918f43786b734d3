/*
 * Handler on the looper supplied at construction that applies downloaded bitmaps to their
 * ImageViews. Each message must carry an ImageResult in obj. If setting the bitmap throws, the
 * result's callback is told of the failure and the error is logged.
 */
package cn.dalvotor.control.reco;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.dalvotor.commonsdk.log.Logger2;

class ImageHandler extends Handler {
     final  AdImageLoader loader;
    ImageHandler(AdImageLoader loader, Looper mainLooper) {
        super(mainLooper);
        this.loader = loader;
    }

    @Override  
    public void handleMessage(Message msg) {
        //将图片设置到ImageView上
        ImageResult result=(ImageResult)msg.obj;  
        try {
            result.view.setImageBitmap(result.bitmap);
            Logger2.debug("dalvotor_common", "绑定图片");
        } catch (Exception e) {
            if(result.callback != null){
                result.callback.onFailed();
            }
            Logger2.error(e);
        }

    }
}
