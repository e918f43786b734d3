/*
 * Lists the calls a channel adapter makes back into the shared layer after its own SDK acts: init
 * and login results, the payment outcome, requests for pay signs, pay methods and order ids, role
 * data reports, order notices and token refresh. Calls that need the server answer with a
 * ResultInfo, whose code is 0 on success.
 */
package cn.dalvotor.commonsdk.api;

import android.app.Activity;
import android.os.Handler;

import cn.dalvotor.commonsdk.entry.CommonSdkChargeInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkExtendData;
import cn.dalvotor.commonsdk.entry.ResultInfo;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 渠道 sdk 回调融合层的接口
 */
public interface ImplCallback {

    void onInit(String desc, HashMap info);

    void onLoginSuccess(String uid, String token, JSONObject resultInfo, String mOpenId, Handler handler);

    void onLoginFail(int state);

    void onPayFinish(int state);

    JSONObject getPaySign(JSONObject perpayid);

    ResultInfo getPayMethod(String uid, HashMap params);

    ResultInfo getOrderId(JSONObject perpayid, CommonSdkChargeInfo info);

    void roleHonor(JSONObject extendParams, Activity activity, CommonSdkExtendData data);

    void roleMsg(JSONObject extendParams, Activity activity, CommonSdkExtendData data);

    void roleTask(JSONObject extendParams, Activity activity, CommonSdkExtendData data);

    void noticeOrder(JSONObject orderInfo);

    void refreshToken(HashMap params);
}
