/*
 * Keeps pending charge orders per channel id in two SharedPreferences files, each entry a JSON
 * array encoded with OrderCodec: "advert" holds orders waiting for a state check, and "commonsdk"
 * holds orders waiting to be reported. recordChargeOrder saves an order to "advert" and posts a
 * check 30 seconds later. OrderHandler then starts OrderQueryTask, which either notifies
 * payCallback and removes the order, or posts a final check another 30 seconds later for
 * OrderFinishTask. resumeAdvertOrders reschedules the stored advert orders. saveAndReportOrder
 * stores an order to "commonsdk", reports it on the calling thread and removes it. The tasks read
 * currentActivity and payCallback, so an entry method must set them before any check fires.
 */
package cn.dalvotor.control.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import cn.dalvotor.commonsdk.api.DalvotorAdvertInterface;
import cn.dalvotor.commonsdk.log.Logger2;
import cn.dalvotor.commonsdk.entry.CommonSdkChargeInfo;
import cn.dalvotor.commonsdk.entry.ResultInfo;
import cn.dalvotor.commonsdk.util.Logger;
import cn.dalvotor.control.CommonSdkImpl;
import cn.dalvotor.control.api.ApiClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderManager {
    /**
     * Holds the activity from the most recent entry call; the worker tasks use it for ApiClient
     * and for the preferences.
     */
    static Activity currentActivity;
    /**
     * The no-argument Handler binds to the looper of the thread that initialises this class, and
     * the delayed checks are delivered on that looper.
     */
    static Handler handler = new OrderHandler();
    private static DalvotorAdvertInterface payCallback;

    /**
     * Schedules a separate 30-second check for each order stored under channelId. A missing or
     * empty entry returns without scheduling anything. A JSON error stops the loop at the bad
     * element, and the orders before it stay scheduled.
     */
    public static void resumeAdvertOrders(Activity context, String channelId, DalvotorAdvertInterface callback) {
        currentActivity = context;
        payCallback = callback;
        SharedPreferences sharedPreferences = context.getSharedPreferences("advert", Context.MODE_PRIVATE);
        String str = sharedPreferences.getString(channelId, "");
        if (TextUtils.isEmpty(str)) {
            return;
        }
        try {
            JSONArray array = new JSONArray(OrderCodec.decode(str));
            Logger.d("lenth" + array.length());
            if (array.length() < 1) {
                return;
            }
            for (int i = 0; i < array.length(); i++) {
                JSONObject order = array.getJSONObject(i);

                scheduleAdvertOrder(context, channelId, order);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Blocks the calling thread: reportOrder may sleep up to 15 seconds across its five retries.
     */
    public static void saveAndReportOrder(Activity context, String channelId, JSONObject order) {
        // 保存订单信息
        Logger.d("保存订单信息");
        saveOrder(context, channelId, order);
        // 调用接口，上报订单记录
        Logger.d("发送订单信息");
        reportOrder(context, channelId, order);
    }

    // 成功并附加充值消息
    static void notifyPayFinish(ResultInfo result) {
        // Sends result.data, parsed as a JSON object with is_success set to true, to payCallback.
        // A failed result or empty data sends nothing, and a parse error is only printed.
        if (result != null && result.code == 0 && !TextUtils.isEmpty(result.data)) {
            // 通知用户
            try {
                JSONObject jsonObject = new JSONObject(result.data);
                jsonObject.put("is_success", true);
                payCallback.onPayFinish(jsonObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Tags the order with its channel under the key chanleId, which the tasks read back to remove
     * it, then posts what 1000 to fire after 1000 * 30 = 30000 ms. The same order object is
     * carried in the message.
     */
    private static void scheduleOrderCheck(Activity context, String channelId, JSONObject order) {
        currentActivity = context;
        try {
            order.put("chanleId", channelId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Message message = new Message();
        message.what = 1000;
        message.obj = order;
        handler.sendMessageDelayed(message, 1000 * 30);
    }

    /**
     * Copies every top-level key of the order into string params and sends them with orderNotice.
     * A null result only logs, and the order stays stored. Code 0 removes the order from the
     * commonsdk store. Any other code starts the retry loop below.
     */
    private static void reportOrder(Activity context, String channelId, JSONObject order) {
        String val = null;
        HashMap<String, String> params = null;
        Iterator it = order.keys();
        while (it.hasNext()) {
            // For an order with no keys, params stays null and is passed to orderNotice as null.
            if (params == null) {
                params = new HashMap<String, String>();
            }
            String key = (String) it.next();
            try {
                val = order.getString(key);
                System.out.println("key: " + key + ",value" + val);
                params.put(key, val);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        ResultInfo result = ApiClient.getInstance(context).orderNotice(channelId, params);
        if (result == null) {
            Log.e("commonsdk", "请求支付回调失败");
        } else if (result.code == 0) {
            // 上报成功 清除订单记录
            removeOrder(context, channelId, order);
        } else {
            boolean isSuc = false;
            try {
                // Makes up to five attempts, each 3000 ms after the last, so at most 15 seconds of
                // sleep; the first code 0 result ends the loop.
                for (int i = 0; i < 5; i++) {
                    Thread.sleep(3000);
                    Logger.d("发送订单失败，重新发送，刷新");
                    // Called with the order before each resend. params was built once above, so
                    // every resend sends the same values.
                    ApiClient.getInstance(context).putYSDKPaySign(order);
                    ResultInfo orderRetryResult = ApiClient.getInstance(context).orderNotice(channelId, params);
                    if (orderRetryResult != null && orderRetryResult.code == 0) {
                        isSuc = true;
                        break;
                    }
                }
                if (!isSuc) {
                    // 重试5次后，仍然失败，提示用户
                    context.runOnUiThread(new ChargeFailToastTask(context));
                }
                // Reached after a success or after five failed attempts, so the order is dropped
                // either way. An interrupt during the sleep skips this line, and the order stays
                // stored.
                removeOrder(context, channelId, order);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    private static void scheduleAdvertOrder(Activity context, String channelId, JSONObject order) {
        scheduleOrderCheck(context, channelId, order);
    }

    /**
     * Decodes the channel's advert list, drops entries whose order_id equals the given order's,
     * and writes the list back encoded. commit writes synchronously on the calling thread. A
     * missing order_id throws JSONException, which is only printed, and nothing is written.
     */
    static void removeAdvertOrder(Activity context, String channelId, JSONObject order) {
        Logger.d("clearAdvertOrder");
        SharedPreferences sharedPreferences = context.getSharedPreferences("advert", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        String str = sharedPreferences.getString(channelId, "");
        if (TextUtils.isEmpty(str)) {
            return;
        }
        try {
            JSONArray array = new JSONArray(OrderCodec.decode(str));
            if (array.length() < 1) {
                return;
            }
            List<JSONObject> jsonList = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = array.getJSONObject(i);
                jsonList.add(jsonObject);
            }
            for (int i = 0; i < jsonList.size(); i++) {
                if (jsonList.get(i).getString("order_id").equals(order.getString("order_id"))) {
                    jsonList.remove(i);
                }
            }
            // An emptied list is stored as an empty string, which every reader here treats as no
            // orders.
            if (jsonList.size() < 1) {
                edit.putString(channelId, "");
            } else {
                edit.putString(channelId, OrderCodec.encode(jsonList.toString()));
            }
            edit.commit();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Does the same removal as removeAdvertOrder, but on the commonsdk file that holds orders
     * waiting to be reported.
     */
    private static void removeOrder(Activity context, String channelId, JSONObject order) {
        Logger.d("clearOrder");
        SharedPreferences sharedPreferences = context.getSharedPreferences("commonsdk", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        String str = sharedPreferences.getString(channelId, "");
        if (TextUtils.isEmpty(str)) {
            return;
        }
        try {
            JSONArray array = new JSONArray(OrderCodec.decode(str));
            if (array.length() < 1) {
                return;
            }
            List<JSONObject> jsonList = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = array.getJSONObject(i);
                jsonList.add(jsonObject);
            }
            for (int i = 0; i < jsonList.size(); i++) {
                if (jsonList.get(i).getString("order_id").equals(order.getString("order_id"))) {
                    jsonList.remove(i);
                }
            }
            if (jsonList.size() < 1) {
                edit.putString(channelId, "");
            } else {
                edit.putString(channelId, OrderCodec.encode(jsonList.toString()));
            }
            edit.commit();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends the order to the channel's advert list, starting a one-element array when nothing is
     * stored. If the stored text fails to parse, the order is not saved.
     */
    private static void saveAdvertOrder(Activity context, String channelId, JSONObject order) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("advert", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        String str = sharedPreferences.getString(channelId, "");
        if (TextUtils.isEmpty(str)) {
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(order);
            edit.putString(channelId, OrderCodec.encode(jsonArray.toString()));
            edit.commit();
        } else {
            try {
                JSONArray array = new JSONArray(OrderCodec.decode(str));
                array.put(order);
                edit.putString(channelId, OrderCodec.encode(array.toString()));
                edit.commit();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Does the same append as saveAdvertOrder, but on the commonsdk file.
     */
    private static void saveOrder(Activity context, String channelId, JSONObject order) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("commonsdk", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        String str = sharedPreferences.getString(channelId, "");
        if (TextUtils.isEmpty(str)) {
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(order);
            edit.putString(channelId, OrderCodec.encode(jsonArray.toString()));
            edit.commit();
        } else {
            try {
                JSONArray array = new JSONArray(OrderCodec.decode(str));
                array.put(order);
                edit.putString(channelId, OrderCodec.encode(array.toString()));
                edit.commit();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Unlike the other methods, this one is an instance method. It builds the order JSON and
     * stores and schedules it under CommonSdkImpl.chandID. A JSONException while building keeps
     * the keys already put.
     */
    public void recordChargeOrder(final Activity activity, String channelId, CommonSdkChargeInfo payInfo, DalvotorAdvertInterface dcsyCallback) {
        payCallback = dcsyCallback;
        currentActivity = activity;

        JSONObject orderJson = new JSONObject();
        try {
            orderJson.put("order_id", payInfo.getOrderId());
            orderJson.put("user_id", payInfo.getUid());
            orderJson.put("channel", CommonSdkImpl.chandID);
            orderJson.put("amount", payInfo.getAmount());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Logger2.log("保存订单信息" + orderJson.toString());
        saveAdvertOrder(activity, CommonSdkImpl.chandID, orderJson);
        // Runs after the save, so the stored copy does not carry the chanleId key that this call
        // adds to the same object.
        scheduleOrderCheck(activity, CommonSdkImpl.chandID, orderJson);
    }
}
