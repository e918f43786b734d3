/*
 * Acts on a real-name check result using the task's activity and callback: a zero flag reports an
 * existing verification straight to the callback, and any other value opens the real-name
 * activity.
 */
package cn.dalvotor.control;

import cn.dalvotor.commonsdk.fuctionactivity.DalvotorRealNameActivity;

import org.json.JSONException;
import org.json.JSONObject;

class RealNameResultRunnable implements Runnable {
    final RealNameCheckTask checkTask;
    final int isRealName;

    RealNameResultRunnable(RealNameCheckTask checkTask, int isRealName) {
        this.checkTask = checkTask;
        this.isRealName = isRealName;
    }

    @Override
    public void run() {
        // Zero means already verified, so the callback gets code 0 and a message saying no further
        // verification is needed, with no screen shown.
        if (isRealName == 0) {
            JSONObject realObj = new JSONObject();
            try {
                realObj.put("code", 0);
                realObj.put("msg", "已经进行过实名认证，无需多次认证");
                checkTask.realNameCallBack.OnRealNameResult(realObj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            DalvotorRealNameActivity.start(checkTask.activity, checkTask.realNameCallBack);
        }
    }
}
