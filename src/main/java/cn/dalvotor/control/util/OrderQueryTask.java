/*
 * Makes the first order-state query on a worker thread, 30 seconds after the order was scheduled.
 * A null result or a nonzero code posts the final check (what 2000) another 30 seconds later,
 * about 60 seconds after scheduling. A code 0 result notifies the pay callback and removes the
 * order from the advert store, so no final check follows.
 */
package cn.dalvotor.control.util;

import android.os.Looper;
import android.os.Message;

import cn.dalvotor.commonsdk.log.Logger2;
import cn.dalvotor.commonsdk.entry.ResultInfo;
import cn.dalvotor.control.api.ApiClient;

import org.json.JSONObject;

class OrderQueryTask implements Runnable {
    final OrderHandler handler;
    final JSONObject order;

    OrderQueryTask(OrderHandler handler, JSONObject order) {
        this.handler = handler;
        this.order = order;
    }

    @Override
    public void run() {
        Logger2.log(order.toString());
        Looper.prepare();
        ResultInfo result = ApiClient.getInstance(OrderManager.currentActivity).orderState(order);
        if (result == null || result.code != 0) {
            Message finishMsg = new Message();
            finishMsg.what = 2000;
            finishMsg.obj = order;
            // Posts through OrderManager.handler, so OrderHandler's case 2000 starts
            // OrderFinishTask.
            OrderManager.handler.sendMessageDelayed(finishMsg, 1000 * 30);
        } else {
            OrderManager.notifyPayFinish(result);
            OrderManager.removeAdvertOrder(OrderManager.currentActivity, order.optString("chanleId"), order);
        }
        Looper.myLooper().quit(); // the work is done: loop() returns at once
        Looper.loop();
    }
}
