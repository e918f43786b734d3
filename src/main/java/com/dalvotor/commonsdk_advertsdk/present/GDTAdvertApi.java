/*
 * Passes the host SDK's lifecycle and account callbacks to GDTAction, and for purchases and
 * registrations also posts a record to the server through ApiClient on a separate thread.
 * applicationInit must run first: it reads the action set id, secret key and channel from manifest
 * metadata and initialises GDTAction, and the action set id it stores is also sent with each
 * server report. init stores the Activity that ApiClient and the game-id lookup use, so
 * onPayFinish and setSDKRegister depend on it. App-start events are sent from onResume and
 * startAdvert, and the remaining callbacks do nothing.
 */
package com.dalvotor.commonsdk_advertsdk.present;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import cn.dalvotor.commonsdk.api.DalvotorAdvertInterface;
import cn.dalvotor.commonsdk.entry.CommonBackLoginInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkChargeInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkExtendData;
import cn.dalvotor.commonsdk.util.Logger;
import cn.dalvotor.commonsdk.util.PhoneInfoUtil;
import cn.dalvotor.control.api.ApiClient;

import com.qq.gdt.action.GDTAction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GDTAdvertApi implements DalvotorAdvertInterface {
    private String TAG = "DalvotorCommonAdvert";
    private boolean inited = false;
    Activity mActivity;
    private Context mContext;
    CommonSdkChargeInfo mChargeInfo;

    String useractionsetid;
    String appsecretkey;
    String channelid;

    @Override
    public void applicationInit(Context mContext) {
        this.mContext = mContext;

        String advertParams = PhoneInfoUtil.getMetaData(mContext, "dalvotor_advert_params");
        // The metadata is expected to hold the set id and key separated by commas, with an
        // optional channel after them; with fewer than two parts, split[1] throws an uncaught
        // ArrayIndexOutOfBoundsException.
        String[] split = advertParams.split(",");
        this.useractionsetid = split[0];
        this.appsecretkey = split[1];

        try {
            // A non-empty third part becomes the channel; otherwise the DALVOTOR_ChanleId metadata is
            // used. For example, "123,abc,ch1" gives ch1, and "123,abc" falls back to the
            // metadata.
            channelid = split.length >= 3 && !TextUtils.isEmpty(split[2]) ? split[2] : PhoneInfoUtil.getMetaData(mContext, "DALVOTOR_ChanleId");
        }catch (Exception e){
            channelid = PhoneInfoUtil.getMetaData(mContext, "DALVOTOR_ChanleId");
        }

        GDTAction.init(mContext, useractionsetid, appsecretkey,channelid);

        Log.d("dalvotor","Useractionsetid:"+useractionsetid+" Channelid:"+channelid);
    }

    @Override
    public void init(Activity mActivity) {
        this.mActivity=mActivity;
    }

    @Override
    public void onResume(Context context) {
        reportAppStart(context);
    }

    @Override
    public void onPause(Context context) {

    }

    private void reportAppStart(Context context) {
        // From API 23 on, START_APP is logged only when READ_PHONE_STATE has already been granted
        // at runtime; on older versions it is always logged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissionList = new ArrayList<>();
            //判断READ_PHONE_STATE权限
            if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(Manifest.permission.READ_PHONE_STATE);
            }
            // A non-empty list means the permission is missing, so the event is skipped for this
            // call; no permission request is made here, and a later onResume tries again.
            if ( permissionList.size() != 0 ) {
                return;
            }
        }
        GDTAction.logAction("START_APP");
    }

    @Override
    public void onCreateRole(CommonSdkExtendData extendData) {
    }

    @Override
    public void onPayFinish(final JSONObject jsonObject) {

        //渠道数据上报
        JSONObject gdtObject=new JSONObject();
        try {
            // Values are sent as strings. A missing amount becomes "100" and a missing body
            // becomes the default name. A missing order_id goes through opt and string
            // concatenation and becomes the text "null".
            gdtObject.put("value",""+jsonObject.optInt("amount",100));
            gdtObject.put("name",jsonObject.optString("body","元宝"));
            gdtObject.put("order_id",""+jsonObject.opt("order_id"));
            GDTAction.logAction("PURCHASE",gdtObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This runs even when a put above threw, so the log shows whichever fields were filled
        // before the failure.
        Logger.d(TAG,"广点通设置充值数据"+gdtObject.toString());

        //上报广告数据到服务端
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Preparing a Looper lets Handler-based code work on this worker thread, and the
                // blocking network call stays off the caller's thread.
                Looper.prepare();

                HashMap<String,String> params = new HashMap<>();
                params.put("type","purchase");
                params.put("platform_type","gdt");
                // Unlike the GDT event above, optInt has no default here, so a missing amount is
                // reported to the server as "0".
                params.put("order_amount",""+jsonObject.optInt("amount"));
                params.put("order_id",""+jsonObject.opt("order_id"));
                params.put("empower","1");

                // advertData runs synchronously on this thread, and a code of 0 is treated as
                // success; the result only decides whether the success line is logged.
                if ( ApiClient.getInstance(mActivity).advertData(params,useractionsetid).code == 0 ){
                    Log.d("dalvotor","充值广告上报");
                }

                // loop() runs this thread's message queue and returns only when the Looper is
                // quit: quitSafely lets it run what the report queued, then end the thread.
                Looper.myLooper().quitSafely();
                Looper.loop();
            }
        }).start();

    }

    @Override
    public void exitSDK() {

    }

    @Override
    public void setSDKLogin(JSONObject jsonObject) {

    }

    @Override
    public void setSDKRegister(JSONObject jsonObject) {

        JSONObject gdtObject=new JSONObject();
        try {
            // The user id and the DALVOTOR_GAMEID metadata are joined with an underscore; for
            // example, user 42 and game 7 give "42_7".
            gdtObject.put("userId",CommonBackLoginInfo.getInstance().userId+"_"+PhoneInfoUtil.getMetaData(mActivity,"DALVOTOR_GAMEID"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The REGISTER event is sent even if building the userId field failed, in which case the
        // object is empty.
        GDTAction.logAction("REGISTER",gdtObject);
        Logger.d(TAG,"广点通设置SDk注册");

        //上报广告数据到服务端
        new Thread(new Runnable() {
            @Override
            public void run() {
                Looper.prepare();

                HashMap<String,String> params = new HashMap<>();
                params.put("type","register");
                params.put("platform_type","gdt");
                params.put("empower","1");

                if ( ApiClient.getInstance(mActivity).advertData(params,useractionsetid).code == 0 ){
                    Log.d("dalvotor","注册广告上报");
                }

                Looper.myLooper().quitSafely(); // the report is sent: loop() ends and the thread with it
                Looper.loop();
            }
        }).start();

    }

    @Override
    public void setUserUniqueID(String userid) {

    }

    @Override
    public void setUpdateLevel(CommonSdkExtendData extendData) {

    }

    @Override
    public void setChargeInfo(CommonSdkChargeInfo chargeInfo) {

    }

    @Override
    public void onEventV3() {

    }

    @Override
    public void startAdvert(Activity activity) {
        // This uses the same permission-gated START_APP path as onResume.
        reportAppStart(activity);
    }
}
