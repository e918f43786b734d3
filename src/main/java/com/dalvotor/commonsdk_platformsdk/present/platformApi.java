/*
 * Adapts the common SDK interface to the YflSdkManger platform SDK. init stores the activity and
 * two callbacks, reads four launch parameters and starts platform initialisation. The platform
 * answers through ldInitCallback, which sets isInited and reports to mBack. login, reLogin,
 * charge, showExitView and submitExtendData hand work to the YflSdkManger singleton, and results
 * come back through callback fields that forward them to implCallback or mBack. init has to run
 * first, because logout and the init, login, pay and exit callbacks use mBack or implCallback,
 * which only init sets. sdkUid links the steps: a successful login stores the platform uid,
 * submitExtendData sends it, and logout clears it.
 */
package com.dalvotor.commonsdk_platformsdk.present;

import android.app.Activity;
import android.content.Intent;

import cn.dalvotor.commonsdk.api.ActivityCycle;
import cn.dalvotor.commonsdk.api.CommonInterface;
import cn.dalvotor.commonsdk.api.CommonSdkCallBack;
import cn.dalvotor.commonsdk.api.ImplCallback;
import cn.dalvotor.commonsdk.entry.CommonBackChargeInfo;
import cn.dalvotor.commonsdk.entry.CommonBackLoginInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkChargeInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkExtendData;
import cn.dalvotor.commonsdk.entry.CommonSdkInitInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkLoginInfo;
import cn.dalvotor.commonsdk.entry.ResultInfo;
import cn.dalvotor.commonsdk.util.Logger;
import cn.dalvotor.commonsdk.util.PhoneInfoUtil;

import com.valtero.sdk.YflGameInfo;
import com.valtero.sdk.YflInfo;
import com.valtero.sdk.YflPayInfo;
import com.valtero.sdk.YflSdkManger;
import com.valtero.sdk.account.api.EntryCallback;
import com.valtero.sdk.account.api.ExitCallBack;
import com.valtero.sdk.account.api.InitCallBack;
import com.valtero.sdk.account.api.LoginCallBack;
import com.valtero.sdk.account.api.PayCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class platformApi implements CommonInterface, ActivityCycle {

    //上下文
    protected Activity mActivity;
    /**
     * mBack receives the init, relogin, logout and exit results, and implCallback receives the
     * login and pay results. Both are assigned only in init.
     */
    protected CommonSdkCallBack mBack;
    protected ImplCallback implCallback;

    /**
     * Platform uid from the last successful login. It is empty before any login and after logout,
     * and is sent as the uid in submitExtendData.
     */
    public String sdkUid = "";
    private CommonSdkChargeInfo chargeInfo;
    /**
     * Set true only by a successful init callback and never reset. reLogin uses it to choose
     * between showing login and retrying init.
     */
    private boolean isInited = false;

    /**
     * Filled by init from the launch parameters; reLogin reuses its appSecret when it retries
     * init.
     */
    private YflInfo ldinfo = new YflInfo();

    private InitCallBack ldInitCallback = new InitCallBack() {
        @Override
        public void callback(int state, String msg) {
            Logger.d("ldInitCallback code" + state + " desc:" + msg);
            // State 0 marks the SDK ready and reports code 0. Any other state reports -1 and
            // leaves isInited unchanged.
            if (state == 0) {
                isInited = true;
                mBack.initOnFinish("初始化成功", 0);
            } else {
                mBack.initOnFinish("初始化失败,获取参数失败", -1);
            }
        }
    };
    /**
     * Handles three outcomes of the platform login view: state 0 is success, 2 is a logout made
     * inside the platform SDK, and anything else is failure or cancel.
     */
    private LoginCallBack LoginCallback = new LoginCallBack() {
        @Override
        public void callback(int state, String uid, String timestamp, String sign, String msg) {
            Logger.d("LoginCallback code" + state + " uid:" + uid + " sign:" + sign + " timestamp:" + timestamp + " decs:" + msg);
            if (state == 0) {
                Logger.d("timestamp: " + timestamp);

                JSONObject jsonObject = new JSONObject();
                try {
                    // The uid is stored before the JSON is built, so it is kept even if a put
                    // throws and onLoginSuccess is never reached.
                    sdkUid = uid;
                    jsonObject.put("appid", PhoneInfoUtil.getAppId(mActivity));
                    jsonObject.put("uid", uid);
                    jsonObject.put("timestamp", timestamp);
                    jsonObject.put("sign", sign);
                    jsonObject.put("decs", msg);

                    // The platform uid is passed as both of the first two arguments. The JSON
                    // carries appid, uid, timestamp, sign and the message under the key "decs".
                    implCallback.onLoginSuccess(uid, uid, jsonObject, null, null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (state == 2) {
                Logger.d("百指游戏调用了注销方法");
                // Reported to mBack as a relogin with code 0; sdkUid is not cleared on this path.
                mBack.ReloginOnFinish("退出登录", 0);
            } else {
                // Every state other than 0 and 2, cancellation included, reports login failure
                // with code -1.
                showLoginFail();
                Logger.d("LD 登录失败或取消登录");
            }
        }

        void showLoginFail() {
            implCallback.onLoginFail(-1);
        }
    };
    /**
     * Maps platform pay states to the common status. Only 0 counts as success; 1 (failure), 2
     * (cancel), 3 (plugin install) and any unknown state all report status_error.
     */
    private PayCallback ldPayCallback = new PayCallback() {
        @Override
        public void callback(int state, String uid, String orderId, String productId, String msg) {
            Logger.d("ldPayCallback code" + state + " uid:" + uid + "  billno:" + orderId + " desc:" + msg);
            switch (state) {
                case 0:
                    Logger.d("LD 充值成功");
                    implCallback.onPayFinish(CommonBackChargeInfo.status_success);
                    break; // 支付成功
                // default has no body of its own and falls through into case 1, so any unlisted
                // state logs a failure and reports status_error.
                default:
                case 1:
                    Logger.d("LD 充值失败");
                    implCallback.onPayFinish(CommonBackChargeInfo.status_error);
                    break; // 支付失败
                case 2:
                    Logger.d("LD 充值取消");
                    implCallback.onPayFinish(CommonBackChargeInfo.status_error);
                    break;
                case 3:
                    Logger.d("LD 安装支付插件，重新支付");
                    implCallback.onPayFinish(CommonBackChargeInfo.status_error);
                    break;// 安装支付插件
            }
        }
    };

    /**
     * Clears sdkUid and reports success to mBack at once, without calling the platform SDK, and
     * returns true every time.
     */
    @Override
    public boolean logout(Activity activity) {
        this.mActivity = activity;
        sdkUid = "";
        mBack.logoutOnFinish("注销成功", 0);
        return true;
    }

    @Override
    public void setDebug(boolean isDebug) {

    }

    @Override
    public void init(Activity activity, CommonSdkInitInfo commonSdkInitInfo, CommonSdkCallBack commonSdkCallBack, ImplCallback implCallback) {
        this.mActivity = activity;
        this.mBack = commonSdkCallBack;
        this.implCallback = implCallback;

        // Expects at least four values, in the order channel, sub-channel, game id, app secret. A
        // null result throws in the loop, and a shorter array throws
        // ArrayIndexOutOfBoundsException in the assignments below.
        String[] allMeteData = PhoneInfoUtil.getLDparams(activity);
        for (String str : allMeteData) {
            Logger.d("app params: " + str);
        }

        ldinfo.channel = allMeteData[0];
        ldinfo.sunChannel = allMeteData[1];
        ldinfo.gameId = allMeteData[2];
        ldinfo.appSecret = allMeteData[3];

        // Logs only whether the secret is null, never the secret itself.
        Logger.d("ldinfo.appSecret: " + (ldinfo.appSecret == null ? "null" : "***"));
        // The outcome arrives through ldInitCallback.
        YflSdkManger.getInstance().init(activity, ldinfo.appSecret, ldInitCallback);

    }

    @Override
    public void controlFlow(Activity activity, boolean landScape) {

    }

    @Override
    public void login(Activity activity, CommonSdkLoginInfo loginInfo) {
        this.mActivity = activity;
        Logger.d("登陆");
        // Unlike reLogin, this does not check isInited; the result comes back through
        // LoginCallback.
        YflSdkManger.getInstance().showLoginView(activity, LoginCallback);
    }

    @Override
    public void charge(Activity activity, CommonSdkChargeInfo chargeInfo) {
        this.mActivity = activity;
        this.chargeInfo = chargeInfo;
        Logger.d("ldgame pay");

        YflPayInfo payInfo = new YflPayInfo();
        payInfo.orderId = chargeInfo.getOrderId();
        // The amount becomes text by string concatenation, so it keeps the form its own type
        // prints, for example 600 becomes "600".
        payInfo.amount = "" + chargeInfo.getAmount();
        // The product name fills both the description and the name.
        payInfo.productDesc = chargeInfo.getProductName();
        payInfo.productName = chargeInfo.getProductName();
        payInfo.roleId = chargeInfo.getRoleId();
        payInfo.roleName = chargeInfo.getRoleName();
        payInfo.serverId = chargeInfo.getServerId();
        payInfo.serverName = chargeInfo.getServerName();

        // The checkError result is only logged; the charge view opens whatever it returns, and the
        // outcome comes back through ldPayCallback.
        Logger.d(payInfo.checkError() + "");
        YflSdkManger.getInstance().showChargeView(activity, payInfo, ldPayCallback);

    }

    @Override
    public String getChannelID() {
        return "valtero";
    }

    @Override
    public boolean isNeedChargeSign() {
        return false;
    }

    @Override
    public ResultInfo getOderId(CommonSdkChargeInfo commonSdkChargeInfo, Activity activity) {
        return null;
    }

    @Override
    public String getVersionName() {
        return "1.2.6";
    }

    /**
     * Returning true means callers use showExitView, which opens the platform's own exit view.
     */
    @Override
    public boolean hasExitView() {
        return true;
    }

    @Override
    public boolean showExitView(Activity activity) {
        this.mActivity = activity;
        YflSdkManger.getInstance().showExitView(activity, new ExitCallBack() {
            @Override
            public void onFinish(int code, String message) {
                // Code 0 is passed on as 0 and any other code as 2, with the platform's message in
                // both cases.
                if(code == 0) {
                    mBack.exitViewOnFinish(message, 0);
                } else {
                    mBack.exitViewOnFinish(message, 2);
                }
            }
        });
        return true;

    }

    @Override
    public boolean getAdult(Activity activity) {
        this.mActivity = activity;
        // The activity is only stored, and the answer is false every time.
        return false;
    }

    @Override
    public void reLogin(Activity activity, CommonSdkLoginInfo loginInfo) {
        this.mActivity = activity;
        // If init has not succeeded, this retries init with the stored appSecret instead of
        // opening login. ldInitCallback only reports to mBack, so reLogin has to be called again
        // to see the login view.
        if (isInited) {
            Logger.d("showReLoginView");
            YflSdkManger.getInstance().showLoginView(activity, LoginCallback);
        } else {
            Logger.d("初始化失败，重新初始化中");
            YflSdkManger.getInstance().init(activity, ldinfo.appSecret, ldInitCallback);
        }
    }

    @Override
    public boolean showPersonView(Activity activity) {
        this.mActivity = activity;
        // The activity is stored, and false is returned every time.
        return false;
    }

    @Override
    public void DoRelease(Activity activity) {
        YflSdkManger.getInstance().DoRelease(activity);
    }

    @Override
    public void submitExtendData(Activity activity, CommonSdkExtendData commonSdkExtendData) {
        // Sends the role data to enterGame on every call, using the uid from the last login, which
        // is empty if no login has succeeded or after logout. The entry result is only logged.
        YflGameInfo gameInfo = new YflGameInfo();
        gameInfo.uid = sdkUid;
        gameInfo.serverId = commonSdkExtendData.getServceId();
        gameInfo.serverName = commonSdkExtendData.getServceName();
        gameInfo.roleId = commonSdkExtendData.getRoleId();
        gameInfo.roleName = commonSdkExtendData.getRoleName();
        gameInfo.roleType = commonSdkExtendData.getProfession();
        gameInfo.level = commonSdkExtendData.getRoleLevel();

        YflSdkManger.getInstance().enterGame(activity, gameInfo, new EntryCallback() {
            @Override
            public void callback(int code, String msg) {
                Logger.d(msg);
            }
        });
        Logger.d( "LD enterGame");

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {

    }


    @Override
    public String getUserId() {
        // Reads the user id from the shared CommonBackLoginInfo instance, not from sdkUid.
        return CommonBackLoginInfo.getInstance().userId;
    }

    @Override
    public void onResume(Activity activity) {
        // Uses the stored mActivity rather than the activity argument, so the platform gets
        // whichever activity was stored last; onPause below does the same.
        YflSdkManger.getInstance().onResume(mActivity);
    }

    @Override
    public void onPause(Activity activity) {
        YflSdkManger.getInstance().onPause(mActivity);
    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }
}
