/*
 * Shows ad images in ImageViews from a file cache in the app's external go_img folder, downloading
 * on a new thread when the file is missing. display maps the URL to a file name with
 * CacheKeys.fromUrl. A cached bitmap is sent as an ImageResult message to a main-looper handler;
 * otherwise a DownloadTask gets this loader, the URL, the file name, the view and the callback.
 * download, saveToFile and readFile move raw bytes and log failures instead of throwing.
 */
package cn.dalvotor.control.reco;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import cn.dalvotor.commonsdk.log.Logger2;
import cn.dalvotor.commonsdk.util.CacheKeys;

public class AdImageLoader {

    /**
     * Only the application context is kept, so a loader does not hold on to an activity.
     */
    private AdImageLoader(Context context){
        this.context = context.getApplicationContext();
    }
    /**
     * Bound to the main looper, so messages sent from any thread are handled on the main thread.
     */
    Handler handler = new ImageHandler(this,Looper.getMainLooper());
    private Context context;

    public static AdImageLoader of(Context context){
        return new AdImageLoader(context);
    }

    private Bitmap loadLocalBitmap(String url){
        //获取缓存文件
        String path = context.getExternalFilesDir("go_img").getAbsolutePath()+ File.separator+url;
        Logger2.debug("dalvotor_common", "本地完整路径.."+path);
        File file = new File(path);
        if(file.exists() && file.isFile()){
            byte[] bytes = readFile(path);
            // An empty or unreadable file, or bytes BitmapFactory can't decode, all yield null,
            // which sends display to the download path.
            if(bytes != null && bytes.length > 0){
                return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            }
            return null;
        }else{
            Logger2.warn("dalvotor_common", "文件不存在");
        }
        return null;
    }

    public void display(String urlStr, final ImageView imageView,LoadCallback listener){
        String url = CacheKeys.fromUrl(urlStr);

        //获取本地路径
        Bitmap bitmap = loadLocalBitmap(url);
        if(bitmap != null){
            Logger2.info("dalvotor_common", "使用本地的图片");
            // Even a cached bitmap goes through the handler, so the view is updated on the main
            // thread whichever thread called display.
            Message message = new Message();
            ImageResult imageResult = new ImageResult(imageView, bitmap,listener);
            message.obj = imageResult;
            handler.sendMessage(message);
        }else{
            Logger2.debug("dalvotor_common", "本地无缓存文件,从网络下载");
            //下载文件
            new Thread(new DownloadTask(this,urlStr, url, imageView, listener)).start();
        }
    }

    public void saveToFile(String url, byte[] bytes) {
        FileOutputStream fileOutputStream = null;
        try {
            File file = new File(context.getExternalFilesDir("go_img"), url);
            fileOutputStream = new FileOutputStream(file);
            // Null bytes throw inside the try and are only logged; an existing file of the same
            // name is overwritten.
            fileOutputStream.write(bytes, 0, bytes.length);
        } catch (Exception e) {
            Logger2.error(e);
        }finally{
            try {
                if(fileOutputStream != null){
                    fileOutputStream.close();
                }
            } catch (Exception e) {
                Logger2.error(e);
            }
        }
    }


    public byte[] download(String urlStr){
        HttpURLConnection conn = null;
        InputStream is = null;
        ByteArrayOutputStream baos = null;
        byte[] bytes = null;
        try {
            URL url = new URL(urlStr);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setDoInput(true);
            // Only the connect timeout is set; any status other than 200 leaves bytes null.
            conn.setConnectTimeout(5000);
            conn.connect();
            int responseCode = conn.getResponseCode();
            if(responseCode == HttpURLConnection.HTTP_OK){
                baos = new ByteArrayOutputStream();
                is = conn.getInputStream();
                byte[] temp = new byte[1024];
                int len = -1;
                while ((len = is.read(temp)) != -1) {
                    baos.write(temp, 0, len);
                }
                bytes = baos.toByteArray();
            }
        } catch (Exception e1) {
            Logger2.error(e1);
        }finally{
            try {
                if(is != null){
                    is.close();
                }
                if(baos != null){
                    baos.close();
                }
            } catch (Exception e2) {
                Logger2.error(e2);
            }
        }
        return bytes;
    }


    public byte[] readFile(String path){
        FileInputStream fis = null;
        ByteArrayOutputStream baos = null;
        byte[] bytes = null;
        try {
            fis = new FileInputStream(new File(path));
            baos = new ByteArrayOutputStream();
            byte[] temp = new byte[1024];
            int len = -1;
            while((len = fis.read(temp)) != -1){
                baos.write(temp, 0, len);
            }
            // Returns the whole file, or null if opening or reading fails.
            bytes = baos.toByteArray();
        } catch (Exception e1) {
            Logger2.error(e1);
        }finally{
            try {
                if(fis != null){
                    fis.close();
                }

                if(baos != null){
                    baos.close();
                }

            } catch (Exception e2) {
                Logger2.error(e2);
            }
        }
        return bytes;
    }
}
