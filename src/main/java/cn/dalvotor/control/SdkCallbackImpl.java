/*
 * Bridges channel SDK events to the common layer. Login results go through ResultNotify, which
 * fills a parameter map and verifies it with the server. Pay queries and signing are delegated to
 * the ApiClient singleton. Role reports pull appid and openid out of the extend params. Order
 * notices run on a new thread through NoticeOrderTask, which reads this object's fields.
 */
package cn.dalvotor.control;

import android.app.Activity;
import android.os.Handler;

import cn.dalvotor.commonsdk.api.CommonInterface;
import cn.dalvotor.commonsdk.api.CommonSdkCallBack;
import cn.dalvotor.commonsdk.api.DalvotorAdvertInterface;
import cn.dalvotor.commonsdk.api.ImplCallback;
import cn.dalvotor.commonsdk.entry.CommonBackLoginInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkChargeInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkExtendData;
import cn.dalvotor.commonsdk.entry.ResultInfo;
import cn.dalvotor.commonsdk.util.Logger;
import cn.dalvotor.control.api.ApiClient;
import cn.dalvotor.control.util.ResultNotify;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkCallbackImpl implements ImplCallback
{
    /**
     * These fields are package-private so NoticeOrderTask can read activity and commonInterface.
     * All four are set once, in the constructor.
     */
    Activity activity;
    CommonInterface commonInterface;
    CommonSdkCallBack callBack;
    DalvotorAdvertInterface advertInterface;

    public SdkCallbackImpl(Activity activity, CommonSdkCallBack callBack, CommonInterface commonInterface,
                           DalvotorAdvertInterface advertInterface)
    {
        this.activity = activity;
        this.commonInterface = commonInterface;
        this.callBack = callBack;
        this.advertInterface = advertInterface;
    }

    @Override
    public void onInit(String desc, java.util.HashMap info)
    {
    }

    @Override
    public void onLoginSuccess(String uid, String token, JSONObject resultInfo, String mOpenId, Handler handler)
    {
        Logger.d("");

        HashMap map = new HashMap();
        // putUserLoginInfo fills map before userLoginVerify sends it, so these calls must stay in
        // this order.
        ResultNotify.putUserLoginInfo(activity, uid, token, commonInterface.getChannelID(), resultInfo, map);
        // mOpenId selects the case. Null is a normal login (isChangeUser false) and "1" is an
        // account switch (true). Any other value skips verification and leaves isChangeUser
        // unchanged.
        if (mOpenId == null)
        {
            CommonBackLoginInfo.getInstance().isChangeUser = false;
            ResultNotify.userLoginVerify(activity, commonInterface.getChannelID(), map, handler, callBack,
                    commonInterface);
        }
        else
        {
            if (mOpenId.equals("1"))
            {
                CommonBackLoginInfo.getInstance().isChangeUser = true;
                ResultNotify.userLoginVerify(activity, commonInterface.getChannelID(), map, handler, callBack,
                        commonInterface);
            }
        }
    }


    @Override
    public void onLoginFail(int state)
    {
        // The failure state is passed through unchanged, and ResultNotify reports it to the game's
        // callBack.
        ResultNotify.ShowLoginFail(activity, callBack, state);
    }

    @Override
    public void onPayFinish(int state)
    {

        ResultNotify.showPayResult(callBack, state);
    }


    @Override
    public JSONObject getPaySign(JSONObject perpayid)
    {
        // Returns perpayid itself with "key" and "sign" added, because putYSDKPaySign writes into
        // the object it is given.
        return ApiClient.getInstance(activity).putYSDKPaySign(perpayid);

    }


    @Override
    public ResultInfo getPayMethod(String uid, HashMap params)
    {
        return ApiClient.getInstance(activity).getPayMethod(params);
    }

    @Override
    public ResultInfo getOrderId(JSONObject perpayid, CommonSdkChargeInfo info)
    {
        // The argument order is swapped here, since ApiClient.orderCreate takes the charge info
        // first.
        return ApiClient.getInstance(activity).orderCreate(info, perpayid);

    }


    @Override
    public void roleHonor(JSONObject extendParams, Activity activity, CommonSdkExtendData CommonSdkExtendData)
    {
        // A missing appid or openid makes getString throw, and the report is then dropped after
        // the trace is printed. getInstance ignores the activity argument once the client exists.
        try
        {

            ApiClient.getInstance(activity).roleHonor(CommonSdkExtendData, extendParams.getString("appid"),
                    extendParams.getString("openid"));

        } catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void roleMsg(JSONObject extendParams, Activity activity, CommonSdkExtendData commonSdkExtendData)
    {
        try
        {
            ApiClient.getInstance(activity).roleMSG(commonSdkExtendData, extendParams.getString("appid"), extendParams
                    .getString("openid"));
        } catch (JSONException e)
        {
            e.printStackTrace();
        }

    }

    @Override
    public void roleTask(JSONObject extendParams, Activity activity, CommonSdkExtendData commonSdkExtendData)
    {
        try
        {
            ApiClient.getInstance(activity).roleTask(commonSdkExtendData, extendParams.getString("appid"), extendParams
                    .getString("openid"));
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void noticeOrder(JSONObject orderInfo)
    {
        // Null orders are ignored. Otherwise saving and reporting run on a fresh thread, so this
        // call returns at once.
        if (orderInfo == null)
            return;
        new Thread(new NoticeOrderTask(this, orderInfo)).start();
    }

    @Override
    public void refreshToken(HashMap params)
    {
        // Runs synchronously on the calling thread.
        ApiClient.getInstance(activity).refreshToken(params);
    }
}
