/*
 * Builds login verification parameters from a channel's login result and checks them with the
 * server on a worker thread. It also reports login and payment outcomes to the game through
 * CommonSdkCallBack. putUserLoginInfo must fill the params map before userLoginVerify sends it. A
 * successful check stores user_id and guid in the shared CommonBackLoginInfo singleton and returns
 * an enriched JSON string with state 0. Any failure returns a message with state -1.
 */
package cn.dalvotor.control.util;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import cn.dalvotor.commonsdk.api.CommonInterface;
import cn.dalvotor.commonsdk.api.CommonSdkCallBack;
import cn.dalvotor.commonsdk.entry.CommonBackChargeInfo;
import cn.dalvotor.commonsdk.entry.CommonBackLoginInfo;
import cn.dalvotor.commonsdk.entry.CommonResultCode;
import cn.dalvotor.commonsdk.entry.ResultInfo;
import cn.dalvotor.commonsdk.log.Logger2;
import cn.dalvotor.commonsdk.util.ThreadManager;
import cn.dalvotor.control.api.ApiClient;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * 渠道登录、支付结果的处理: 登录结果交服务端校验后回调游戏
 */
public class ResultNotify {
    private static final String TAG = "dalvotor_common";

    /** 渠道登录结果 (uid, token, 渠道号和渠道返回的全部字段) 放入校验参数 */
    public static void putUserLoginInfo(Activity activity, String uid, String token, String channelId,
                                        JSONObject platformResult, HashMap params) {
        params.put("uid", uid);
        params.put("token", token);
        params.put("channel", channelId);
        if (platformResult != null) {
            // Every key from the channel result is copied as a string, so a key named uid, token
            // or channel overwrites the value put just above.
            for (Iterator it = platformResult.keys(); it.hasNext(); ) {
                String key = (String) it.next();
                params.put(key, platformResult.optString(key));
            }
        }
    }

    /** 在工作线程向服务端校验登录, 结果在 UI 线程回调 loginOnFinish */
    public static void userLoginVerify(final Activity activity, String channelId, final HashMap params,
                                       final Handler handler, final CommonSdkCallBack callBack,
                                       CommonInterface commonInterface) {
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Runs on a ThreadManager worker, so the server call does not block the UI thread.
                ResultInfo result = ApiClient.getInstance(activity).userLoginVerify(params);
                Logger2.debug(TAG, "login verify: " + result);
                // Starts from the server message, or the generic login-failure text when that
                // message is empty; it is replaced only after a successful parse.
                String message = TextUtils.isEmpty(result.msg) ? CommonResultCode.FAILED_LOGIN_STR : result.msg;
                // State stays -1 unless the server code is 0 and the data JSON parses; a parse
                // error keeps -1 and the server message.
                int state = -1;
                if (result.code == 0) {
                    try {
                        JSONObject data = new JSONObject(result.data);
                        CommonBackLoginInfo loginInfo = CommonBackLoginInfo.getInstance();
                        loginInfo.userId = data.optString("user_id");
                        loginInfo.guid = data.optString("guid");
                        // The server's data object becomes the callback payload, with userId and
                        // platformChanleId keys added on top of the server fields.
                        data.put("userId", loginInfo.userId);
                        data.put("platformChanleId", DeviceInfo.getPlatformChannelId(activity));
                        message = data.toString();
                        state = 0;
                    } catch (Exception e) {
                        Logger2.logError(TAG, e);
                    }
                }
                // Copied into final locals so the inner Runnable can capture them.
                final String json = message;
                final int code = state;
                Runnable notify = new Runnable() {
                    @Override
                    public void run() {
                        callBack.loginOnFinish(json, code);
                    }
                };
                // A supplied Handler decides which thread runs the callback; otherwise it runs on
                // the Activity's UI thread.
                if (handler != null) {
                    handler.post(notify);
                } else {
                    activity.runOnUiThread(notify);
                }
            }
        });
    }

    /**
     * Reports a failed login at once on the caller's thread, using the generic failure text and
     * the given state.
     */
    public static void ShowLoginFail(Activity activity, CommonSdkCallBack callBack, int state) {
        callBack.loginOnFinish(CommonResultCode.FAILED_LOGIN_STR, state);
    }

    public static void showPayResult(CommonSdkCallBack callBack, int state) {
        CommonBackChargeInfo info = new CommonBackChargeInfo();
        info.statusCode = state;
        // Only status_success gets the success text; every other state gets the failure text.
        info.desc = state == CommonBackChargeInfo.status_success ? CommonBackChargeInfo.success : CommonBackChargeInfo.fail;
        callBack.chargeOnFinish(info.toString(), state);
    }
}
