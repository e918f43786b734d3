/*
 * Gives the game a single entry point for the SDK: getInstance hands out one shared
 * CommonSdkManger, and nearly every method passes its arguments unchanged to one ISdkManager
 * implementation and returns its result. Only initCommonSdk and the two initPluginInAppcation
 * overloads fetch that implementation from SdkManagerFactory and cache it in a static field. All
 * other methods read the field directly, so one of those three must run first or the call throws
 * NullPointerException. The lifecycle methods only relay Activity and Application events to the
 * implementation.
 */
package cn.dalvotor.commonsdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.support.multidex.MultiDex;
import android.util.Log;
import android.view.View;

import cn.dalvotor.commonsdk.api.CommonSdkCallBack;
import cn.dalvotor.commonsdk.api.CommonSdkPermissionCallBack;
import cn.dalvotor.commonsdk.api.CommonSdkRealNameCallBack;
import cn.dalvotor.commonsdk.api.DALVOTORCallback;
import cn.dalvotor.commonsdk.log.Logger2;
import cn.dalvotor.commonsdk.entry.CommonSdkChargeInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkExtendData;
import cn.dalvotor.commonsdk.entry.CommonSdkInitInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkLoginInfo;
import cn.dalvotor.commonsdk.ui.DataShowPopup;
import cn.dalvotor.commonsdk.util.Logger;

/**
 * 处理登录，支付，角色上报等操作
 */
public class CommonSdkManger {

    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static CommonSdkManger instance;
    /**
     * Static, so every instance shares it; getSdkManager copies the factory's own cached object
     * here, so both caches point to the same implementation.
     */
    private static ISdkManager sdkManager;


    /**
     * Fills the static cache on first use and returns it afterwards; the Context matters only on
     * that first call, where it goes to the factory. Unlike getInstance this is not synchronized,
     * but concurrent first calls still get the factory's one shared object.
     */
    private ISdkManager getSdkManager(Context activity) {

        if (sdkManager == null)
            sdkManager = SdkManagerFactory.getSdkManager(activity);
        return sdkManager;
    }

    /**
     * Synchronized lazy singleton: the first call creates the instance and later calls return the
     * same one.
     */
    public synchronized static CommonSdkManger getInstance() {
        if (instance == null)
            instance = new CommonSdkManger();
        return instance;
    }


    /**
     * @param activityContext 上下文对象
     *                        初始化CommonSdk
     */
    public void initCommonSdk(Activity activityContext, CommonSdkInitInfo info, CommonSdkCallBack callBack) {

        // Goes through getSdkManager, so calling this first makes all the directly forwarding
        // methods usable.
        getSdkManager(activityContext).initCommonSdk(activityContext, info, callBack);
    }


    public void showLoginView(Activity activityContext, CommonSdkLoginInfo info) {

        // Reads the static field directly; before initCommonSdk or initPluginInAppcation has run
        // it is null and this throws.
        Log.i("commonsdk", "当前融合版本" + sdkManager.getCurrentCommonSdkVersionName());
        Log.i("commonsdk", "当前sdk版本" + sdkManager.getCurrentVersionName());
        sdkManager.showLoginView(activityContext, info);
    }

    /**
     * 上报角色信息 ，包含等等升级
     *
     * @param activityContext
     */


    public void sendExtendData(Activity activityContext, CommonSdkExtendData info) {
        sdkManager.sendExtendData(activityContext, info);
    }


    public void showChargeView(Activity activityContext, CommonSdkChargeInfo info) {
        Logger2.log("commonSdkChargeInfo");
        // info must not be null, because toString is called on it before forwarding.
        Logger2.log("commonSdkChargeInfo:" + info.toString());

        sdkManager.showChargeView(activityContext, info);

    }


    /**
     * 退出
     *
     * @param activityContext
     */
    public boolean ShowExitView(Activity activityContext) {
        return sdkManager.showExitView(activityContext);
    }


    /**
     * 释放资源
     *
     * @param activityContext
     */
    public void DoRelease(Activity activityContext) {
        sdkManager.onDestroy(activityContext);
    }

    public void onRestart(Activity activityContext) {
        sdkManager.onRestart(activityContext);
    }


    public void onStart(Activity activityContext) {

        sdkManager.onStart(activityContext);
    }

    public void onStop(Activity activityContext) {

        sdkManager.onStop(activityContext);
    }

    /**
     * @param activityContext 切换环境
     */

    public void go2SwitchEnvironment(Activity activityContext) {

        sdkManager.go2SwitchEnvironment(activityContext);
    }

    /**
     * @param activityContext 跳转到设置页面
     */
    public void goToSetting(Activity activityContext) {

        sdkManager.goToSetting(activityContext);
    }


    public void dalvotorApiApplyforPermission(final Activity activity, final String[] permissionsArray, final CommonSdkPermissionCallBack dalvotorPermissionCallBack) {
        sdkManager.applyForPermission(activity, permissionsArray, dalvotorPermissionCallBack);
    }


    public int getUserAge() {

        return sdkManager.getUserAge();

    }


    /**
     * 初始化插件
     *
     * @param activityContext
     */
    public void initPluginInAppcation(Context activityContext) {
        //没有 MultiDex 时忽略报错
        try {
            // Catching NoClassDefFoundError lets this run where the MultiDex support library is
            // absent at run time; initialization continues either way.
            MultiDex.install(activityContext);
        } catch (NoClassDefFoundError e) {
            // 可以捕捉 并忽略
            Logger.d("dont need multidex");
        }
        // Runs after MultiDex.install so that classes in secondary dex files can be loaded when
        // the implementation is created.
        getSdkManager(activityContext).initPluginInAppcation(activityContext);

    }

    /**
     * @param application
     * @param classObject
     */
    public void initPluginInAppcation(Application application, Context classObject) {
        // The second Context is what creates the cached implementation if none exists yet; unlike
        // the one-argument overload, this one does not install MultiDex.
        getSdkManager(classObject).initPluginInAppcation(application, classObject);

    }

    /**
     * @param application
     */
    public void initGamesApi(Application application) {
        // Uses the cached field, so one of the init methods must have run first.
        sdkManager.initGamesApi(application);

    }

    public void onConfigurationChanged(Configuration newConfig) {


        sdkManager.onConfigurationChanged(newConfig);

    }

    public String getCurrentUserId(Activity activityContext) {


        return sdkManager.getCurrentUserId(activityContext);
    }

    public String getCurrentVersionName() {

        return sdkManager.getCurrentVersionName();
    }

    public void showRequestDataView(Activity activityContext, View view) {

        // Does not use the implementation: each call builds a new DataShowPopup and toggles it
        // against view, so it works even before initialization.
        new DataShowPopup(activityContext).toggle(view);
    }


    public String getOrderId() {
        return sdkManager.getOrderId();
    }


    public void postGiftCode(String code) {


        sdkManager.postGiftCode(code);
    }


    public int getPlatformChanleId(Context activityContext) {

        return sdkManager.getPlatformChanleId(activityContext);
    }


    public String getChanleId(Context activityContext) {

        // Maps to getKKKChanleId on the implementation; it returns a String, while
        // getPlatformChanleId returns an int.
        return sdkManager.getKKKChanleId(activityContext);
    }

    public String getCommonSDKVersion() {


        // A fixed version string for this wrapper, independent of getCurrentCommonSdkVersionName,
        // which asks the implementation.
        return "2.0.1";

    }

    public void openGmPage(Context activityContext, String gmUrl) {
        sdkManager.openGmPage(activityContext, gmUrl);
    }

    public String getPlatformChannelName() {
        return sdkManager.getPlatformChannelName();
    }

    public void showReLogionView(Activity activityContext, CommonSdkLoginInfo loingInfo) {

        sdkManager.showReLogionView(activityContext, loingInfo);
    }

    public void showReLoginBefore(Activity activityContext) {

        sdkManager.showReLoginBefore(activityContext);
    }


    public boolean logOut(Activity activityContext) {
        // Logs that this entry point is deprecated, but still forwards the call and returns the
        // implementation's result.
        Log.i("commonsdk", "logOut 接口已废弃");
        return sdkManager.logOut(activityContext);
    }


    public void sysUserId(String userId) {

        sdkManager.sysUserId(userId);
    }

    public void openImmersive() {
        Logger.d("openImmersive");

        sdkManager.openImmersive();
    }

    public void controlFlowView(Activity activityContext, boolean isShow) {

        sdkManager.controlFlowView(activityContext, isShow);

    }

    public boolean hasExitView(Context activityContext) {

        return sdkManager.hasExitView(activityContext);
    }


    public void share(String imgPath, String json) {

        Logger.d("share");
        sdkManager.share(imgPath, json);
    }


    public void getVipGrade(DALVOTORCallback callback) {

        sdkManager.getVipGrade(callback);

    }

    public void updateApk(Context context, boolean isAutomatic, Handler handler) {
        sdkManager.updateApk(context, isAutomatic, handler);
    }

    public void sendExtendDataRoleHonor(Activity activityContext, CommonSdkExtendData info) {

        sdkManager.sendExtendDataRoleHonor(activityContext, info);
    }

    public void sendExtendDataRoleTask(Activity activityContext, CommonSdkExtendData info) {

        sdkManager.sendExtendDataRoleTask(activityContext, info);
    }

    public void sendExtendDataRoleCreate(Activity activityContext, CommonSdkExtendData info) {

        sdkManager.sendExtendDataRoleCreate(activityContext, info);
    }

    public void sendExtendDataRoleLevelUpdate(Activity activityContext, CommonSdkExtendData info) {

        sdkManager.sendExtendDataRoleLevelUpdate(activityContext, info);
    }

    public void sendExtendDataRoleMsg(Activity activityContext, CommonSdkExtendData info) {
        sdkManager.sendExtendDataRoleMsg(activityContext, info);
    }

    public String getCurrentCommonSdkVersionName() {

        return sdkManager.getCurrentCommonSdkVersionName();
    }

    public void showRealNameActivity(Activity activityContext, CommonSdkRealNameCallBack realNameCallBack) {
        sdkManager.showRealNameActivity(activityContext, realNameCallBack);
    }

    public void onNewIntent(Intent intent) {

        sdkManager.onNewIntent(intent);
    }

    public void onWindowFocusChanged() {

        sdkManager.onWindowFocusChanged();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Forwards every request code unfiltered.
        sdkManager.onActivityResult(requestCode, resultCode, data);
    }

    public void startAdvert(Activity activityContext) {
        sdkManager.startAdvert(activityContext);
    }

    public boolean shouldShowRequestPermissionRationaleCompat(Activity activity, String per) {
        return sdkManager.shouldShowRequestPermissionRationaleCompat(activity, per);
    }

}
