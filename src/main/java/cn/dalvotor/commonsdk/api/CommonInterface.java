/*
 * Declares the operations a channel adapter implements: initialization, login and re-login,
 * payment, the floating control, exit and personal views, an adult check, extra data submission,
 * release and logout. init receives both the game's CommonSdkCallBack and an ImplCallback, so an
 * implementation can report results to the game and call back into the shared layer for server
 * work such as order ids and pay signs.
 */
package cn.dalvotor.commonsdk.api;

import android.app.Activity;

import cn.dalvotor.commonsdk.entry.CommonSdkChargeInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkExtendData;
import cn.dalvotor.commonsdk.entry.CommonSdkInitInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkLoginInfo;
import cn.dalvotor.commonsdk.entry.ResultInfo;

/**
 * 渠道接入的统一接口
 */
public interface CommonInterface {

    void init(Activity activity, CommonSdkInitInfo initInfo, CommonSdkCallBack callBack, ImplCallback implCallback);

    void setDebug(boolean isDebug);

    void login(Activity activity, CommonSdkLoginInfo loginInfo);

    void reLogin(Activity activity, CommonSdkLoginInfo loginInfo);

    void charge(Activity activity, CommonSdkChargeInfo chargeInfo);

    void controlFlow(Activity activity, boolean isShow);

    String getChannelID();

    boolean isNeedChargeSign();

    /**
     * In OrderCreateTask a null return means the channel has no special order path, and the shared
     * CommonSdkImpl.getOderId is used instead.
     */
    ResultInfo getOderId(CommonSdkChargeInfo chargeInfo, Activity activity);

    String getVersionName();

    boolean hasExitView();

    boolean showExitView(Activity activity);

    boolean getAdult(Activity activity);

    boolean showPersonView(Activity activity);

    void DoRelease(Activity activity);

    void submitExtendData(Activity activity, CommonSdkExtendData extendData);

    String getUserId();

    boolean logout(Activity activity);
}
