/*
 * Runs on the UI thread to remove the floating ad from the window and reset AdManager's shared
 * state. If the user chose not to see the ad again, it then reports that choice with code 2.
 */
package cn.dalvotor.control.reco;

import android.app.Activity;

import cn.dalvotor.commonsdk.log.Logger2;
import cn.dalvotor.commonsdk.util.UIUtil;
import cn.dalvotor.control.api.ApiClient;

final  class RemoveAdTask implements Runnable{
    final Activity activity;
    final RecommendInfo info;
    RemoveAdTask(Activity activity, RecommendInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void run(){
        try{
            // removeViewImmediate detaches the view synchronously; if it throws, the state below
            // is left unchanged and the error is only logged.
            UIUtil.getWindowManager(activity).removeViewImmediate(AdManager.adView);
            AdManager.showing=false;
            AdManager.layoutParams=null;
            AdManager.adView=null;
            if (DalvotorReView.notShowAgain) {
                //上报
                Logger2.info("dalvotor_common","上报用户设置不显示 code:2");
                ApiClient.getInstance(activity).reportRecommend(2,info);
            }
        }catch(Exception e){
            Logger2.error("dalvotor_common", e);
        }
    }

}
