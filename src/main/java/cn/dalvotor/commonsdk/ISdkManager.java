/*
 * The set of operations CommonSdkManger forwards to the SDK backend: initialization, login and
 * relogin, payment, reporting of role data, permission requests, channel and version queries, and
 * relays of Activity lifecycle events. CommonSdkManger gets an instance only through
 * SdkManagerFactory and keeps it in a static field, so one implementation serves the whole
 * process.
 */
package cn.dalvotor.commonsdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;

import cn.dalvotor.commonsdk.api.CommonSdkCallBack;
import cn.dalvotor.commonsdk.api.CommonSdkPermissionCallBack;
import cn.dalvotor.commonsdk.api.CommonSdkRealNameCallBack;
import cn.dalvotor.commonsdk.api.DALVOTORCallback;
import cn.dalvotor.commonsdk.entry.CommonSdkChargeInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkExtendData;
import cn.dalvotor.commonsdk.entry.CommonSdkInitInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkLoginInfo;

public interface ISdkManager {
    void initCommonSdk(Activity context, CommonSdkInitInfo info, CommonSdkCallBack back);


    /**
     * Called from WelcomeAcitivity.onCreate with a callback, not through CommonSdkManger.
     */
    void initWelcomeActivity(Activity activityContext, DALVOTORCallback DALVOTORCallback);

    void initPluginInAppcation(Context activityContext);

    void initPluginInAppcation(Application application, Context classObject);

    void initGamesApi(Application application);

    void onConfigurationChanged(Configuration newConfig);

    void share(String imgPath, String json);

    void getVipGrade(DALVOTORCallback DALVOTORCallback);


    void showChargeView(Activity context, CommonSdkChargeInfo order);

    void showReLogionView(Activity context, CommonSdkLoginInfo loingInfo);

    void sendExtendData(Activity activityContext, CommonSdkExtendData info);

    void sendExtendDataRoleHonor(Activity activityContext, CommonSdkExtendData info);

    void sendExtendDataRoleTask(Activity activityContext, CommonSdkExtendData info);

    void sendExtendDataRoleCreate(Activity activityContext, CommonSdkExtendData info);


    void sendExtendDataRoleLevelUpdate(Activity activityContext, CommonSdkExtendData info);


    void sendExtendDataRoleMsg(Activity activityContext, CommonSdkExtendData info);


    void showLoginView(Activity context, CommonSdkLoginInfo loginInfo);



    void showRealNameActivity(Activity context,CommonSdkRealNameCallBack callBack);


    int getPlatformChanleId(Context activityContext);

    void postGiftCode(String code);

    int getUserAge();

    /**
     * fromUser receives CommonSdkManger's isAutomatic argument, so the two names refer to the same
     * flag.
     */
    void updateApk(Context context, boolean fromUser, Handler handler);


    /**
     * Reached through CommonSdkManger.getChanleId.
     */
    String getKKKChanleId(Context activityContext);

    String getCurrentCommonSdkVersionName();

    boolean hasExitView(Context context);

    /**
     * The wrapper logs this entry point as deprecated before forwarding to it.
     */
    boolean logOut(Activity activityContext);

    String getCurrentUserId(Activity activityContext);

    String getCurrentVersionName();

    String getOrderId();

    boolean showExitView(Activity context);

    String getPlatformChannelName();

    void openGmPage(Context context, String url);

    void showReLoginBefore(Activity activityContext);


    void go2SwitchEnvironment(Activity activityContext);


    void goToSetting(Activity activityContext);

    /**
     * Reached through the wrapper's permission method, which passes the array and the callback on
     * unchanged.
     */
    void applyForPermission(Activity activityContext, String[] p, CommonSdkPermissionCallBack callBack);


    void sysUserId(String userId);

    void openImmersive();

    void onStop(Activity activityContext);

    void onStart(Activity activityContext);

    /**
     * Reached through CommonSdkManger.DoRelease.
     */
    void onDestroy(Activity activityContext);

    void onRestart(Activity activityContext);

    void onResume(Activity activityContext);

    void onPause(Activity activityContext);


    void controlFlowView(final Activity activityContext, boolean isShow);

    void onNewIntent(Intent intent);

    void onWindowFocusChanged();

    void onActivityResult(int requestCode, int resultCode, Intent data);


    void startAdvert(Activity activityContext);

    boolean shouldShowRequestPermissionRationaleCompat(Activity activity, String per);
}
