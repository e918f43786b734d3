/*
 * Floating ad view that shows an image and turns taps into listener calls on the UI thread. Clicks
 * are routed by view id: 1 for the image and 2 for the close mark. Images are loaded through
 * AdImageLoader, and ViewLoadListener reports a failed load to the listener as a close.
 */
package cn.dalvotor.control.reco;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.dalvotor.commonsdk.log.Logger2;

@SuppressLint({"InlinedApi", "NewApi"})
public class DalvotorReView  extends RelativeLayout implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        // Ids other than 1 and 2 are ignored.
        switch(v.getId()){
            case 1://图片
                Logger2.debug("dalvotor_common","点击了 图片");
                activity.runOnUiThread(new AdClickTask(this));
                break;
            case 2://叉号
                Logger2.debug("dalvotor_common","点击了 关闭");
                activity.runOnUiThread(new CloseAdTask(this));
                break;
        }
    }
    private ImageView imageView;
    private Activity activity;
    AdListener adListener;
    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }
    protected DalvotorReView(Activity activity) {
        super(activity);
        this.activity = activity;
    }
    // Static, so every instance shares it; RemoveAdTask reads it to decide whether to report that
    // the user chose not to see the ad again.
    public static boolean notShowAgain=false;
    public void setImage(String saveName){
        try{
            AdImageLoader.of(activity).display(saveName,
                    imageView,
                    new ViewLoadListener(this));
        }catch(Exception e){
            // An exception while starting the load is only logged, and the listener is not called.
            Logger2.error("dalvotor_common", e);
        }
    }

}
