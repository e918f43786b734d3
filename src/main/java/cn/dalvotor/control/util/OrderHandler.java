/*
 * Receives the delayed order-check messages and starts a new worker thread for each one. A message
 * with what 1000 runs OrderQueryTask, the first state query, and a message with what 2000 runs
 * OrderFinishTask, the final one.
 */
package cn.dalvotor.control.util;

import android.os.Handler;
import android.os.Message;

import cn.dalvotor.commonsdk.log.Logger2;

import org.json.JSONObject;

final class OrderHandler extends Handler {
    OrderHandler() {
    }

    @Override// 处理checkOrderMsg
    public void handleMessage(Message msg) {
        JSONObject checkOrder = (JSONObject) msg.obj;
        // Messages without an order object are dropped, and so are messages with any other what
        // code.
        if (checkOrder == null) {
            return;
        }
        Logger2.log(checkOrder.toString());
        Thread currentThread;
        switch (msg.what) {
            case 1000: // 首次查询订单状态
                currentThread = new Thread(new OrderQueryTask(this, checkOrder));
                break;
            case 2000: // 最后一次查询订单状态
                currentThread = new Thread(new OrderFinishTask(this, checkOrder));
                break;
            default:
                return;
        }
        currentThread.start();
    }
}
