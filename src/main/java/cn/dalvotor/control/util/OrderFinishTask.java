/*
 * Makes the second and final order-state query on its own worker thread. On a code 0 result it
 * passes the result to the pay callback, and in every case it then drops the order from the stored
 * advert list.
 */
package cn.dalvotor.control.util;

import android.os.Looper;

import cn.dalvotor.commonsdk.entry.ResultInfo;
import cn.dalvotor.control.api.ApiClient;

import org.json.JSONObject;

class OrderFinishTask implements Runnable {
    final OrderHandler handler;
    final JSONObject order;

    OrderFinishTask(OrderHandler handler, JSONObject order) {
        this.handler = handler;
        this.order = order;
    }

    @Override
    public void run() {
        Looper.prepare();
        ResultInfo result = ApiClient.getInstance(OrderManager.currentActivity).orderState(order);
        if (result != null && result.code == 0) {
            OrderManager.notifyPayFinish(result);
        }
        // The channel id is read back from the chanleId key that scheduleOrderCheck put on the
        // order.
        OrderManager.removeAdvertOrder(OrderManager.currentActivity, order.optString("chanleId"), order);
        Looper.myLooper().quit(); // the work is done: loop() returns at once
        Looper.loop();
    }
}
