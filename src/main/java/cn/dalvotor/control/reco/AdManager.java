/*
 * Holds the floating ad's shared static state and removes the ad from the window on request.
 * Removal is handed to RemoveAdTask on the activity's UI thread. A configuration change also
 * triggers a removal attempt.
 */
package cn.dalvotor.control.reco;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.WindowManager;

import cn.dalvotor.commonsdk.log.Logger2;

/**
 * 悬浮 广告管理
 */

public class AdManager {

    private static  String TAG = "dalvotor_ad";
    private static float sizeRatio = 0.6f;
    static DalvotorReView adView;
    static boolean showing;
    static WindowManager.LayoutParams layoutParams;

    /**
     * 消失 广告
     */
    public static void dismissAd(final Activity activity, RecommendInfo info){
        // Does nothing unless an ad is showing; RemoveAdTask clears this flag together with adView
        // and layoutParams.
        if(showing){
            // Window changes must run on the UI thread, so the task is posted through the
            // activity.
            activity.runOnUiThread(new RemoveAdTask(activity,info));
        }
    }

    /**
     * 屏幕横屏 切换
     * @param newConfig 切换之后的屏幕
     */
    public static void onConfigurationChanged(Configuration newConfig,final Activity activity) {
        Logger2.warn("dalvotor_common", "onConfigurationChanged");
        // Passes a null info, so any report RemoveAdTask sends carries no recommendation record.
        dismissAd(activity,null);
    }
}
