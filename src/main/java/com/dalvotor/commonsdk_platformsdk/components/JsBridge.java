/*
 * Exposes native SDK calls to the game's WebView page and sends results back into it. The page
 * calls commonNativeMethod with a numeric id, data and a token. Ids 1, 2 and 4 store the token for
 * login, charge and logout, and every supported id hands its work to the UI thread, through
 * runOnUiThread or mHandler. Native code later calls commonJsMethod, which picks the stored token
 * for the given method, packs it into JSON with the callback id and data, and runs the page's
 * jsBridge function. A single shared instance is kept in a static field, bound to the Activity and
 * WebView of the first getInstance call.
 */
package com.dalvotor.commonsdk_platformsdk.components;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import cn.dalvotor.commonsdk.CommonSdkManger;
import cn.dalvotor.commonsdk.entry.CommonSdkChargeInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkExtendData;
import cn.dalvotor.commonsdk.util.UIUtil;

import com.google.gson.JsonObject;
import com.dalvotor.commonsdk_platformsdk.model.UserExtraData;
import com.dalvotor.commonsdk_platformsdk.util.GsonUtil;
import com.dalvotor.commonsdk_platformsdk.util.PhoneInfo;
import com.dalvotor.gameclient.MainActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class JsBridge {
    private Activity mActivity;
    private static JsBridge mJsBridge;
    private WebView mWebView;
    /**
     * Ids the page may call; any other id only gets a toast. The list holds no "6", so that id is
     * rejected.
     */
    ArrayList<String> supportsMethod;
    /**
     * These tokens are saved when the page starts login, logout or a charge and are echoed back in
     * the matching commonJsMethod callback; each new call overwrites the earlier token.
     */
    private String loginToken;
    private String logoutToken;
    private String chargeInfo;
    private String chargeToken;

    private JsBridge(Activity activity, WebView webView) {
        mActivity = activity;
        mWebView = webView;
        initsupport();
    }

    /**
     * Later calls return the first instance and ignore their arguments, so a new Activity or
     * WebView is not picked up.
     */
    public static JsBridge getInstance(Activity activity, WebView webView) {
        if (mJsBridge == null) {
            mJsBridge = new JsBridge(activity, webView);
        }
        return mJsBridge;
    }

    private void initsupport() {
        supportsMethod = new ArrayList<>();
        supportsMethod.add("1");
        supportsMethod.add("4");
        supportsMethod.add("3");
        supportsMethod.add("2");
        supportsMethod.add("7");
        supportsMethod.add("5");
    }

    /**
     * Page script calls this on a WebView background thread rather than the UI thread, which is
     * why each branch posts its SDK work through runOnUiThread or mHandler.
     */
    @JavascriptInterface
    public void commonNativeMethod(String nativeMethodId, String nativeMethodData, String token) {
        Log.d("commonsdkH5Client", "nativeMethodId:" + nativeMethodId + " nativeMethodData:" + nativeMethodData + " token:" + token);
        if (!supportsMethod.contains(nativeMethodId)) {
            UIUtil.toastShortOnMain(mActivity, "不支持的本地方法id:" + nativeMethodId);
            return;
        }
        switch (nativeMethodId) {
            case "1":
                this.loginToken = token;
                // Login goes through mHandler, whose message 1000 clears MainActivity.uid and
                // shows the login view on the UI thread.
                mHandler.sendEmptyMessage(1000);
                break;
            case "2":
                this.chargeToken = token;
                // The raw charge JSON is kept so that the PAY callback in commonJsMethod returns
                // it to the page in place of its own data.
                chargeInfo = nativeMethodData;
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CommonSdkManger.getInstance().showChargeView(mActivity, createPayParam(nativeMethodData));
                    }
                });
                break;
            case "3":
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        submitGameData(nativeMethodData);
                    }
                });
                break;
            case "4":
                logoutToken = token;
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MainActivity.uid = "";
                        CommonSdkManger.getInstance().logOut(mActivity);
                    }
                });
                break;
            case "5":
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CommonSdkManger.getInstance().openImmersive();
                    }
                });
                break;
            case "7":
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Shows the SDK's exit view when it has one; otherwise it finishes the
                        // Activity and ends the process.
                        if (CommonSdkManger.getInstance().hasExitView(mActivity)) {
                            CommonSdkManger.getInstance().ShowExitView(mActivity);
                        } else {
                            exit();
                        }
                    }
                });
                break;
        }
    }

    /**
     * Parses the page's role JSON into CommonSdkExtendData and forwards it to the SDK call chosen
     * by dataType; JSON that fails to parse is logged and dropped.
     */
    public void submitGameData(String json) {
        CommonSdkExtendData extendData = new CommonSdkExtendData();
        JSONObject data;
        try {
            data = new JSONObject(json);
        } catch (Exception e) {
            Log.d("commonsdkH5Client", e.toString());
            return;
        }
        int datatype = data.optInt("dataType", 0);
        extendData.setRoleId(data.optString("roleId", "RoleId"));
        extendData.setRoleName(data.optString("roleName", "无"));
        extendData.setRoleLevel(data.optString("roleLevel", "1"));
        extendData.setServceId(data.optString("serverId", "1"));
        extendData.setServceName(data.optString("serverName", "服务器名称"));
        extendData.setVipLevel(data.optString("vipLevel", "0"));
        extendData.setUserMoney(data.optString("userMoney"));
        // The default only applies when the key is missing; a present but empty roleCTime is
        // replaced below with the current time in seconds, so a clock of 1234567 ms gives "1234".
        String roleCTime = data.optString("roleCTime", System.currentTimeMillis() / 1000 + "");
        if (TextUtils.isEmpty(roleCTime)) {
            roleCTime = System.currentTimeMillis() / 1000 + "";
        }
        extendData.setRoleCTime(roleCTime);   //注意时间戳位数，需要+""转成string
        extendData.setGender(data.optString("gender", "男"));
        extendData.setProfessionid(data.optInt("professionId", 0));
        extendData.setProfession(data.optString("profession", "无"));
        extendData.setPower(data.optInt("power", 0));
        extendData.setPartyid(data.optInt("partyid", 0));
        extendData.setPartyname(data.optString("partyname", "无"));
        extendData.setPartyroleid(data.optInt("partyroleid", 0));
        extendData.setPartyrolename(data.optString("partyrolename", "无"));
        extendData.setPay_total(data.optString("payTotal"));
        extendData.setRoleLevelMTime(data.optString("roleLevelUpTime", System.currentTimeMillis() / 1000 + ""));
        extendData.setTask_id(data.optString("task_id"));
        extendData.setTask_name(data.optString("task_name"));
        extendData.setStatus(data.optString("task_status", "1"));
        extendData.setHonor_id(data.optString("honor_id"));
        extendData.setHonor_name(data.optString("honor_name"));
        extendData.setUserMoney(data.optString("banlance", "无"));
        Log.d("commonsdkH5Client", "上报数据:" + extendData.toString());
        // A dataType that matches none of the three constants sends nothing.
        switch (datatype) {
            case UserExtraData.TYPE_CREATE_ROLE:
                CommonSdkManger.getInstance().sendExtendDataRoleCreate(mActivity, extendData);
                break;
            case UserExtraData.TYPE_ENTER_GAME:
                CommonSdkManger.getInstance().sendExtendData(mActivity, extendData);
                break;
            case UserExtraData.TYPE_LEVEL_UP:
                CommonSdkManger.getInstance().sendExtendDataRoleLevelUpdate(mActivity, extendData);
                break;
        }
    }

    //android 代码与js交互公共方法
    public void commonJsMethod(String nativeMethodId, String jsMethodId, String jsMethodData) {
        //jsMethodId 是回调的id　jsMethodData 回调数据
        Log.d("commonsdkH5Client", " jsMethodId:" + jsMethodId + " jsMethodData:" + jsMethodData);
        if (mWebView == null) return;
        String callBackdata;
        JsonObject rj = new JsonObject();
        // The token is chosen by which NativeMethod constant was passed, and any other id leaves
        // it null.
        String callbacktoken = null;
        if (nativeMethodId == NativeMethod.LOGIN) {
            callbacktoken = loginToken;
        } else if (nativeMethodId == NativeMethod.LOGOUT) {
            callbacktoken = logoutToken;
        } else if (nativeMethodId == NativeMethod.PAY) {
            callbacktoken = chargeToken;
            jsMethodData = chargeInfo;
        }
        // Only commonNativeMethod ids 1, 2 and 4 store tokens, so a callback for an action the
        // page did not start is dropped here.
        if (TextUtils.isEmpty(callbacktoken)) {
            Log.d("commonsdkH5Client", "无token,不回调js");
            return;
        }
        rj.addProperty("statusCode", 0);
        rj.addProperty("param", jsMethodData);
        rj.addProperty("token", callbacktoken);
        rj.addProperty("callback", jsMethodId);  //回调的方法id,是回调给js的html的哪个方法
        // Every callback carries the SDK manager's current order id, login and logout included.
        rj.addProperty("orderId", CommonSdkManger.getInstance().getOrderId());   //支付的订单号
        callBackdata = rj.toString();
        Log.d("commonsdkH5Client", "callBackString:" + callBackdata);
        // The JSON object is inlined as the argument literal, giving for example
        // jsBridge({"statusCode":0,"param":...,"token":"t","callback":"cb",...});
        // evaluateJavascript has to be called on the UI thread.
        mWebView.evaluateJavascript("javascript:jsBridge(" + callBackdata + ")", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                Log.d("commonsdkH5Client", value);
            }
        });
    }

    /**
     * The page receives only statusCode 0 and jsMethodData under msg, with no token or callback
     * id.
     */
    public void commonJsMethod(String nativeMethodId, int jsMethodId, String jsMethodData, String callBackData) {
        //jsMethodId 是回调的id　jsMethodData 回调数据
        Log.d("commonsdkH5Client", "nativeMethodId:" + nativeMethodId + " jsMethodId:" + jsMethodId + " jsMethodData:" + jsMethodData);
        if (mWebView == null) return;
        String callBackString;
        JsonObject rj = new JsonObject();
        rj.addProperty("statusCode", 0);
        rj.addProperty("msg", jsMethodData);
        callBackString = rj.toString();
        Log.d("commonsdkH5Client", "callBackString:" + callBackString);
        mWebView.evaluateJavascript("javascript:jsBridge(" + callBackString + ")", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                Log.d("commonsdkH5Client", value);
            }
        });
    }

    /**
     * finish closes only this Activity; System.exit(0) then ends the whole process.
     */
    private void exit() {
        mActivity.finish();
        System.exit(0);
    }

    // toast
    @JavascriptInterface
    public void toast(String message) {
        UIUtil.toastOnMain(mActivity, message);
    }

    @JavascriptInterface
    public String getPhoneParam() {
        // Returns the device details to the calling script as a JSON string.
        return prepareParam();
    }

    private String prepareParam() {
        // Every value comes from PhoneInfo except os, which is fixed to "1"; GsonUtil turns the
        // map into the returned JSON.
        HashMap param = new HashMap();
        // imei
        param.put("imei", PhoneInfo.getInstance(mActivity).IMEI);
        // mac
        param.put("mac", PhoneInfo.getInstance(mActivity).mac);
        // deviceId
        param.put("deviceId", PhoneInfo.getInstance(mActivity).deviceInfo);
        // utma
        param.put("utma", PhoneInfo.getInstance(mActivity).utma);
        // 分辨率
        param.put("screen", PhoneInfo.getInstance(mActivity).resolution);
        // 品牌
        param.put("brand", PhoneInfo.brand);
        // 型号
        param.put("model", PhoneInfo.model);
        // 当前系统平台
        param.put("os", "1");
        // 系统版本
        param.put("os_version", PhoneInfo.getInstance(mActivity).androidVersion);
        param.put("android_id", PhoneInfo.getInstance(mActivity).android_Id);
        return GsonUtil.GsonToString(param);
    }

    /**
     * Maps the page's charge JSON onto CommonSdkChargeInfo, where missing keys give 0 or "" and
     * buyNum defaults to 1. If parsing fails, the exception is printed and the info, as filled so
     * far, still goes to showChargeView.
     */
    private CommonSdkChargeInfo createPayParam(String data) {
        CommonSdkChargeInfo info = new CommonSdkChargeInfo();
        try {
            Log.d("commonsdkH5Client", "原: " + data);
            JSONObject object = new JSONObject(data);
            info.setAmount(object.optInt("amount"));
            info.setProductId(object.optString("cpProductId"));  //产品Id
            info.setProductName(object.optString("productName")); //产品名称：道具名
            info.setCallbackURL(object.optString("callbackURL"));
            info.setCallBackInfo(object.optString("callbackInfo"));
            info.setDes(object.optString("chargeDesc"));  //备注
            info.setServerId(object.optString("serverId"));
            info.setServerName(object.optString("serverName"));
            info.setRoleName(object.optString("roleName"));
            info.setRoleId(object.optString("roleId"));
            info.setRate(object.optInt("rate"));  //比率
            info.setRoleLevel(object.optString("roleLevel"));
            info.setSociaty(object.optString("sociaty"));   //公会
            info.setLastMoney(object.optString("lastMoney"));
            info.setVipLevel(object.optString("vipLevel"));
            info.setChargeMount(object.optInt("buyNum",1));  //购买数量
            // Both the CP order id and the order id take the page's orderId.
            info.setCpOrderId(object.optString("orderId")); //CP订单号
            info.setOrderId(object.optString("orderId")); //订单号
            info.setTime(object.optString("time"));

            Log.d("TEST", "后:" + info.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * The no-argument Handler constructor binds it to the Looper of the thread that constructs the
     * JsBridge, and it throws there if that thread has none.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1000: //打开登录
                    // This case has no break and falls into default, which only breaks.
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MainActivity.uid = "";
                            CommonSdkManger.getInstance().showLoginView(mActivity, null);
                        }
                    });
                default:
                    break;
            }
        }
    };
}
