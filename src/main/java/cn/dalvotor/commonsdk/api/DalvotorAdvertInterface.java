/*
 * Lists the events an advert backend receives: application and activity setup, login,
 * registration, user ID, role creation and level changes, charge info and finished payments,
 * resume and pause, exit, and a parameterless event call. CompositeAdvert implements it by
 * forwarding each call to a list of these.
 */
package cn.dalvotor.commonsdk.api;

import android.app.Activity;
import android.content.Context;

import cn.dalvotor.commonsdk.entry.CommonSdkChargeInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkExtendData;

import org.json.JSONObject;

public interface DalvotorAdvertInterface {
    void applicationInit(Context context);

    void setChargeInfo(CommonSdkChargeInfo commonSdkChargeInfo);

    void setSDKLogin(JSONObject jsonObject);

    void setUserUniqueID(String s);

    void setSDKRegister(JSONObject jsonObject);

    void setUpdateLevel(CommonSdkExtendData extendData);

    void startAdvert(Activity activity);

    void onCreateRole(CommonSdkExtendData commonSdkExtendData);

    void onPayFinish(JSONObject jsonObject);

    void exitSDK();

    void onResume(Context context);

    void onPause(Context context);

    void onEventV3();

    void init(Activity activity);
}
