/*
 * Message payload pairing a decoded bitmap with the view that shows it and the callback to notify
 * if showing it fails.
 */
package cn.dalvotor.control.reco;

import android.graphics.Bitmap;
import android.widget.ImageView;

class ImageResult {
    public Bitmap bitmap;
    public ImageView view;
    public LoadCallback callback;
    public ImageResult(ImageView imageView, Bitmap bitmap,LoadCallback listener) {
        this.view = imageView;
        this.bitmap = bitmap;
        this.callback = listener;
    }

}
