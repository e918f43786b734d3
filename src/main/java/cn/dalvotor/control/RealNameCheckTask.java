/*
 * Sends a real-name apply request with mode=2 through ApiClient, logs the full ResultInfo, then
 * queues a RealNameResultRunnable on the activity's UI thread. That runnable receives this task,
 * and with it realNameCallBack, together with the result code.
 */
package cn.dalvotor.control;

import android.app.Activity;

import cn.dalvotor.commonsdk.api.CommonSdkRealNameCallBack;
import cn.dalvotor.commonsdk.log.Logger2;
import cn.dalvotor.commonsdk.entry.ResultInfo;
import cn.dalvotor.control.api.ApiClient;

import java.util.HashMap;

class RealNameCheckTask implements Runnable {


    final CommonSdkImpl outer;
    final Activity activity;
    final CommonSdkRealNameCallBack realNameCallBack;

    RealNameCheckTask(CommonSdkImpl outer, Activity activity, CommonSdkRealNameCallBack realNameCallBack) {
        this.outer = outer;
        this.activity = activity;
        this.realNameCallBack = realNameCallBack;
    }

    @Override
    public void run() {
        HashMap<String, String> postParam = new HashMap<String, String>();
        postParam.put("mode", "2");
        ResultInfo resultInfo = ApiClient.getInstance(activity).realNameApply(postParam);
        // Only the code crosses to the UI thread; msg and data are only logged here.
        int currentResult = resultInfo.code;
        Logger2.debug(resultInfo.toString());
        activity.runOnUiThread(new RealNameResultRunnable(this, currentResult));
    }
}
