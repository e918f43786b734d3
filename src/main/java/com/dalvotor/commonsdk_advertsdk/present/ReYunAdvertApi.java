/*
 * Passes the host SDK's account, role and payment events to the ReYun Tracking SDK. init must run
 * before the other callbacks: it reads the app key from metadata and starts Tracking with the
 * fixed channel "_default_". setChargeInfo stores the charge record that onPayFinish later reads,
 * so a payment reported without a prior setChargeInfo has no order to use.
 */
package com.dalvotor.commonsdk_advertsdk.present;

import android.app.Activity;
import android.content.Context;

import cn.dalvotor.commonsdk.api.DalvotorAdvertInterface;
import cn.dalvotor.commonsdk.entry.CommonSdkChargeInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkExtendData;
import cn.dalvotor.commonsdk.util.Logger;
import cn.dalvotor.commonsdk.util.PhoneInfoUtil;

import com.reyun.tracking.common.ReYunConst;
import com.reyun.tracking.sdk.Tracking;

import org.json.JSONObject;

public class ReYunAdvertApi implements DalvotorAdvertInterface {
    private Context mContext;
    private Activity mActivity;

    private String TAG="DalvotorCommonAdvert";
    CommonSdkChargeInfo mChargeInfo;

    @Override
    public void applicationInit(Context mContext) {
        this.mContext=mContext;
    }

    @Override
    public void init(Activity mActivity) {
        this.mActivity=mActivity;

        String reyunAppKey = PhoneInfoUtil.getMetaString(this.mActivity, "dalvotor_advert_reyun_appkey");
        // The application context is passed, so Tracking does not depend on this Activity's
        // lifetime.
        Tracking.initWithKeyAndChannelId(this.mActivity.getApplicationContext(), reyunAppKey, "_default_");

        ReYunConst.DebugMode = false;
    }

    @Override
    public void onResume(Context context) {

    }

    @Override
    public void onPause(Context context) {

    }

    @Override
    public void onCreateRole(CommonSdkExtendData extendData) {
        Tracking.setEvent("event_1");
        Logger.d(TAG,"热云设置创角成功");

    }

    @Override
    public void onPayFinish(JSONObject jsonObject) {
        // This reports the same order id and amount divided by 100 that setChargeInfo passed to
        // setOrder, reading mChargeInfo as stored there.
        Tracking.setPayment(mChargeInfo.getOrderId(), "phone", "CNY", mChargeInfo.getAmount() / 100);
        Logger.d(TAG,"热云设置充值成功");

    }

    @Override
    public void exitSDK() {
        Logger.d(TAG,"热云退出");
        Tracking.exitSdk();
    }

    @Override
    public void setSDKLogin(JSONObject jsonObject) {
        // optString returns an empty string when user_id is missing, so the login is still
        // reported, with an empty account.
        Tracking.setLoginSuccessBusiness(jsonObject.optString("user_id"));
        Logger.d(TAG,"热云设置SDk登录");
    }

    @Override
    public void setSDKRegister(JSONObject jsonObject) {
        Tracking.setRegisterWithAccountID(jsonObject.optString("user_id"));
        Logger.d(TAG,"热云设置SDk注册");
    }

    @Override
    public void setUserUniqueID(String userid) {

    }

    @Override
    public void setUpdateLevel(CommonSdkExtendData extendData) {

    }

    @Override
    public void setChargeInfo(CommonSdkChargeInfo chargeInfo) {
        mChargeInfo=chargeInfo;

        // The order is registered as soon as the charge info arrives, before any payment
        // completes.
        Tracking.setOrder(mChargeInfo.getOrderId(), "CNY", mChargeInfo.getAmount()/100);
        Logger.d(TAG,"热云设置充值数据");
    }

    @Override
    public void onEventV3() {

    }

    @Override
    public void startAdvert(Activity mActivity) {

    }
}
