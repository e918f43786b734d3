/*
 * Passes the host SDK's account, role and payment events to TalkingDataAppCpa. init starts it with
 * an app id and channel read from metadata, and applicationInit does nothing. Login and register
 * store user_id in mUserId and setChargeInfo stores the charge, and onPayFinish combines both, so
 * those calls must come first. The JSON passed to onPayFinish is not read.
 */
package com.dalvotor.commonsdk_advertsdk.present;

import android.app.Activity;
import android.content.Context;

import cn.dalvotor.commonsdk.api.DalvotorAdvertInterface;
import cn.dalvotor.commonsdk.entry.CommonSdkChargeInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkExtendData;
import cn.dalvotor.commonsdk.log.Logger2;
import cn.dalvotor.commonsdk.util.PhoneInfoUtil;

import com.tendcloud.appcpa.TalkingDataAppCpa;

import org.json.JSONObject;

public class TalkingDataAdvertApi implements DalvotorAdvertInterface {

    private Context mContext;
    private Activity mActivity;
    CommonSdkChargeInfo mChargeInfo;
    String mUserId;

    @Override
    public void applicationInit(Context mContext) {

    }

    @Override
    public void init(Activity mActivity) {
        Logger2.log("TDLog","TK广告初始化");
        TalkingDataAppCpa.init(mActivity, PhoneInfoUtil.getMetaString(mActivity, "dalvotor_advert_td_appid"), PhoneInfoUtil.getMetaString(mActivity, "dalvotor_advert_td_channelid"));
    }

    @Override
    public void onResume(Context context) {

    }

    @Override
    public void onPause(Context context) {

    }

    @Override
    public void onCreateRole(CommonSdkExtendData extendData) {
        // The role id comes from the extend data, and nothing else in it is reported.
        TalkingDataAppCpa.onCreateRole(extendData.getRoleId());
        Logger2.log("TDLog","TK广告上报创角");
    }

    @Override
    public void onPayFinish(JSONObject jsonObject) {
        // The stored amount is passed unchanged, with the currency "CNY" and the payment type "mi"
        // fixed. The user id is whatever the last login or register call stored.
        TalkingDataAppCpa.onPay(mUserId, mChargeInfo.getOrderId(), mChargeInfo.getAmount(), "CNY", "mi");
        Logger2.log("TDLog","TK广告上报充值成功");
    }

    @Override
    public void exitSDK() {

    }

    @Override
    public void setSDKLogin(JSONObject jsonObject) {
        // optString yields "" when user_id is missing, so mUserId becomes empty rather than null.
        mUserId=jsonObject.optString("user_id");
        TalkingDataAppCpa.onLogin(jsonObject.optString("user_id"));
        Logger2.log("TDLog","TK广告登录");

    }

    @Override
    public void setSDKRegister(JSONObject jsonObject) {
        mUserId=jsonObject.optString("user_id");
        TalkingDataAppCpa.onRegister(jsonObject.optString("user_id"));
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
        Logger2.log("TDLog","TK广告设置充值");
    }

    @Override
    public void onEventV3() {

    }

    @Override
    public void startAdvert(Activity mActivity) {

    }
}
