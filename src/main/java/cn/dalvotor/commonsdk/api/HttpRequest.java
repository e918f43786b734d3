/*
 * Decides on a new thread whether to fetch an updated dex jar and reports through Callback on that
 * same thread. Version "4.1.9" downloads into path and then calls onNewUpdate; any other version,
 * or a failed download, calls onNotUpdate.
 */
package cn.dalvotor.commonsdk.api;

import android.os.Looper;
import android.util.Log;

import java.io.IOException;

public class HttpRequest {

    public static void getNewDex(String version,String path,Callback callback){
        if (callback == null){
            Log.i("DexActivity","getNewDex callback is null");
            return;
        }
        new Thread(()->{
            Looper.prepare();
            if(version.equals("4.1.9")){
                try {
                    DownLoader.downLoadFromUrl("http://203.0.113.10:8080/dex/commonsdk_dex_new.jar","dalvotor_commonsdk_dex_new.jar",path);
                    // Joins path to the file name with no separator, so path must end with one for
                    // this to name the saved file.
                    callback.onNewUpdate(path + "dalvotor_commonsdk_dex_new.jar");
                } catch (IOException e) {
                    e.printStackTrace();
                    callback.onNotUpdate();
                }
            }else{
                callback.onNotUpdate();
            }
            Looper.myLooper().quitSafely();
            Looper.loop();
        }).start();
    }
    public static interface Callback{
        public void onNewUpdate(String version);
        public void onNotUpdate();
    }
}
