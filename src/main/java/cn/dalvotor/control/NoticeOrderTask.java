/*
 * Runnable that saves and reports one order through OrderManager. It uses the activity and channel
 * ID held by the SdkCallbackImpl that created it, so it runs off the caller's thread.
 */
package cn.dalvotor.control;

import cn.dalvotor.commonsdk.util.Logger;
import cn.dalvotor.control.util.OrderManager;

import org.json.JSONObject;

class NoticeOrderTask implements Runnable
{
    final JSONObject orderInfo;
    final SdkCallbackImpl outer;

    NoticeOrderTask(SdkCallbackImpl sdkCallbackImpl, JSONObject orderInfo)
    {
        this.outer = sdkCallbackImpl;
        this.orderInfo = orderInfo;
    }

    @Override
    public void run()
    {
        Logger.d("notice order to service...");
        OrderManager.saveAndReportOrder(outer.activity, outer.commonInterface.getChannelID(), orderInfo);
    }
}
