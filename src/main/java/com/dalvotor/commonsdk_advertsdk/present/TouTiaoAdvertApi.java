/*
 * Connects the SDK's advert interface to the ByteDance AppLog (TouTiao) reporting library.
 * applicationInit reads the app name, app id and channel from manifest meta-data and starts
 * AppLog; it also sets appid, which every ApiClient report passes. init stores the Activity that
 * the permission requests, the user id lookup and the ApiClient calls use, so it must run before
 * them. Registration and payment each report once to AppLog, then request the SDK's permissions.
 * In the result callback they post a second report on a fresh background thread through
 * ApiClient.advertData, with platform_type "tt" and an empower flag. Several other lifecycle and
 * event hooks are empty.
 */
package com.dalvotor.commonsdk_advertsdk.present;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.util.Log;

import cn.dalvotor.commonsdk.api.CommonSdkPermissionCallBack;
import cn.dalvotor.commonsdk.api.DalvotorAdvertInterface;
import cn.dalvotor.commonsdk.log.Logger2;
import cn.dalvotor.commonsdk.entry.CommonBackLoginInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkChargeInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkExtendData;
import cn.dalvotor.commonsdk.util.PermissionUtil;
import cn.dalvotor.commonsdk.util.PhoneInfoUtil;
import cn.dalvotor.control.api.ApiClient;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.bytedance.applog.InitConfig;

import java.util.HashMap;

import org.json.JSONObject;

public class TouTiaoAdvertApi implements DalvotorAdvertInterface {
    String appname;
    String channel;
    /**
     * Becomes true only when applicationInit reaches its last line, after AppLog.init has run.
     */
    boolean inited = false;
    /**
     * Used both to build the AppLog InitConfig and as the appid argument of every advertData call
     * below.
     */
    String appid;//广告平台分配的
    /**
     * Set by init; setUserUniqueID, both permission requests and every ApiClient.getInstance call
     * read it, so init must have run before any of them.
     */
    Activity mActivity;
    private Context mContext;
    CommonSdkChargeInfo mChargeInfo;

    @Override
    public void init(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public void applicationInit(Context context) {
        this.mContext = context;
        //从配置中获取appname,appid,channel并初始化
        String configParam = PhoneInfoUtil.getMetaData(context, "dalvotor_advert_params");
        // The meta-data value is comma separated: "name,id" takes the channel from the
        // DALVOTOR_ChanleId meta-data, while "name,id,chan" uses chan; a value with no comma
        // throws ArrayIndexOutOfBoundsException at split[1].
        String[] split = configParam.split(",");
        appname = split[0];
        appid = split[1];
        if (split.length < 3) {
            channel = PhoneInfoUtil.getMetaData(context, "DALVOTOR_ChanleId");
        } else {
            channel = split[2];//数组长度3,就用第三个渠道名,数组长度两位,就自行获取渠道id
        }
        Log.d("dalvotor", "appname:" + appname + " channel:" + channel + " appid:" + appid);
        // All config setters and the log switch run before AppLog.init receives the config.
        InitConfig config = new InitConfig(appid, channel);
        config.setUriConfig(0);
        AppLog.setEnableLog(false);
        config.setEnablePlay(true);
        AppLog.init(context, config);
        inited = true;
    }


    @Override
    public void setUserUniqueID(String uniqueID) {
        // The id sent is the logged-in userId from CommonBackLoginInfo joined by an underscore to
        // the DALVOTOR_GAMEID meta-data, so user 123 and game 45 give "123_45"; the lookup uses
        // mActivity, so init must come first.
        AppLog.setUserUniqueID(CommonBackLoginInfo.getInstance().userId + "_" + PhoneInfoUtil.getMetaData(mActivity, "DALVOTOR_GAMEID"));
    }

    @Override
    public void startAdvert(Activity activity) {//启动广告

    }

    @Override
    public void setSDKRegister(JSONObject registerInfo) {
        // Reports registration to AppLog first, whatever the permission outcome below turns out to
        // be.
        GameReportHelper.onEventRegister("wechat", true);//上报注册事件
        PermissionUtil permissionUtil = new PermissionUtil(mActivity);//权限请求
        permissionUtil.requestCommonsdkPermission(mActivity, new CommonSdkPermissionCallBack() {
            @Override
            public void OnPermissionResult(String[] failsname, String[] successname) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Looper.prepare gives this worker thread a Looper; without it
                        // Looper.myLooper() below would return null and the quitSafely call would
                        // throw.
                        Looper.prepare();
                        HashMap<String, String> data = new HashMap<>();
                        data.put("type", "register");
                        data.put("platform_type", "tt");
                        // empower is "2" whenever the callback passes a non-null success array,
                        // even an empty one, and "1" only when that array is null.
                        data.put("empower", successname != null ? "2" : "1");
                        // The code is read straight from advertData's return value on this worker
                        // thread; only 0 is logged, and other codes are ignored.
                        if (ApiClient.getInstance(mActivity).advertData(data, appid).code == 0) {
                            Log.d("dalvotor", "register广告上报");
                        }
                        Looper.myLooper().quitSafely(); // the report is sent: loop() ends and the thread with it
                        Looper.loop();
                    }
                }).start();
            }
        });
    }

    @Override
    public void setSDKLogin(JSONObject loginInfo) {
    }

    @Override
    public void setUpdateLevel(CommonSdkExtendData extendData) {
    }

    @Override
    public void onEventV3() {
    }

    @Override
    public void onCreateRole(CommonSdkExtendData data) {
    }

    @Override
    public void exitSDK() {

    }

    @Override
    public void onResume(Context context) {

    }

    @Override
    public void onPause(Context context) {

    }

    @Override
    public void setChargeInfo(CommonSdkChargeInfo info) {
        // onPayFinish takes all its values from its JSON param, not from this field.
        mChargeInfo = info;
        Logger2.log("JRTTLog", "JRTT广告设置充值");
    }

    @Override
    public void onPayFinish(JSONObject param) {
        // Missing keys fall back to defaults: content_num 1, pay_type "sdk", currency "CNY",
        // is_success true. amount is divided by 100 with integer division, so 1999 becomes 19 and
        // 50 becomes 0, while the ApiClient report below sends the undivided amount.
        onTouTiaoPayFinish(param,
                param.optString("content_type", ""),
                param.optString("body", "元宝"),
                param.optString("content_id", ""),
                param.optInt("content_num", 1),
                param.optString("pay_type", "sdk"),
                param.optString("currency", "CNY"),
                param.optBoolean("is_success", true),
                param.optInt("amount") / 100);
    }

    /**
     * Takes the raw JSON as well as the AppLog arguments, because the ApiClient report reads the
     * undivided amount and order_id from it.
     */
    public void onTouTiaoPayFinish(JSONObject data, String contentType, String contentName, String contentId, int contentNum, String payType, String currency, boolean isSuccess, int amount) {
        GameReportHelper.onEventPurchase(contentType, contentName, contentId, contentNum, payType, currency, isSuccess, amount);//充值上报今日头条
        PermissionUtil permissionUtil = new PermissionUtil(mActivity);//权限请求
        permissionUtil.requestCommonsdkPermission(mActivity, new CommonSdkPermissionCallBack() {
            @Override
            public void OnPermissionResult(String[] failsname, String[] successname) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Looper.prepare();
                        HashMap<String, String> params = new HashMap<>();
                        params.put("type", "purchase");
                        params.put("platform_type", "tt");
                        params.put("order_amount", data.optInt("amount") + "");
                        // opt returns null for a missing order_id, and the string concatenation
                        // turns that into "null".
                        params.put("order_id", data.opt("order_id") + "");
                        params.put("empower", successname != null ? "2" : "1");
                        if (ApiClient.getInstance(mActivity).advertData(params, appid).code == 0) {
                            Log.d("dalvotor", "purchase广告上报");
                        }
                        Looper.myLooper().quitSafely(); // the report is sent: loop() ends and the thread with it
                        Looper.loop();
                    }
                }).start();
            }
        });
    }

    /**
     * Sends the same background report as the two callbacks above, with the caller's type and
     * without a permission request; empower depends only on whether allpermissions is null.
     */
    private void submitData(String type, String[] allpermissions) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Looper.prepare();
                HashMap<String, String> params = new HashMap<>();
                params.put("type", type);
                params.put("platform_type", "tt");
                params.put("empower", allpermissions != null ? "2" : "1");
                if (ApiClient.getInstance(mActivity).advertData(params, appid).code == 0) {
                    Log.d("dalvotor", type + "广告上报");
                }
                Looper.myLooper().quitSafely(); // the report is sent: loop() ends and the thread with it
                Looper.loop();
            }
        }).start();
    }
}
