/*
 * Routes a game's SDK calls to one channel implementation, loaded by reflection, and to a
 * composite advert interface, and adds its own checks around login, payment and role reporting. In
 * the Application, initGamesApi builds both delegates in the main process. In an Activity, init
 * wraps the callback, sets up helper libraries and then calls permissionSuccess, which copies
 * channel id and version into statics and starts the notice task. Several values are shared
 * through static fields (mActivity, chanleId, chandID, VersionName, isBan), and most entry points
 * overwrite mActivity with the activity they receive. charge, hasExitView and applyForPermission
 * stop early while initSuccess is false.
 */
package cn.dalvotor.control;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dalvotor.commonsdk.WelcomeAcitivity;
import cn.dalvotor.commonsdk.advert.CompositeAdvert;
import cn.dalvotor.commonsdk.api.ActivityCycle;
import cn.dalvotor.commonsdk.api.CommonInterface;
import cn.dalvotor.commonsdk.api.CommonSdkCallBack;
import cn.dalvotor.commonsdk.api.CommonSdkPermissionCallBack;
import cn.dalvotor.commonsdk.api.CommonSdkRealNameCallBack;
import cn.dalvotor.commonsdk.api.DALVOTORCallback;
import cn.dalvotor.commonsdk.api.DalvotorAdvertInterface;
import cn.dalvotor.commonsdk.api.IApplication;
import cn.dalvotor.commonsdk.api.IRoleDataAnaly;
import cn.dalvotor.commonsdk.api.IWelcome;
import cn.dalvotor.commonsdk.api.ImplCallback;
import cn.dalvotor.commonsdk.api.YYBRoleDataAnaly;
import cn.dalvotor.commonsdk.log.Logger2;
import cn.dalvotor.commonsdk.common.ResourceIdHelper;
import cn.dalvotor.commonsdk.entry.CommonSdkChargeInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkExtendData;
import cn.dalvotor.commonsdk.entry.CommonSdkInitInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkLoginInfo;
import cn.dalvotor.commonsdk.entry.ResultInfo;
import cn.dalvotor.commonsdk.ui.MySwitchEnvironmentDialog;
import cn.dalvotor.commonsdk.util.Logger;
import cn.dalvotor.commonsdk.util.PermissionUtil;
import cn.dalvotor.commonsdk.util.PhoneInfoUtil;
import cn.dalvotor.commonsdk.util.ResourceUtils;
import cn.dalvotor.commonsdk.util.SpUtils;
import cn.dalvotor.commonsdk.util.ToastUtil;
import cn.dalvotor.commonsdk.util.Utils;
import cn.dalvotor.control.api.ApiClient;
import cn.dalvotor.control.autotest.AutoTestHelper;
import cn.dalvotor.control.entry.CommonSdkChanleId;
import cn.dalvotor.control.reco.AdManager;
import cn.dalvotor.control.reporter.upload.ReportInfo;
import cn.dalvotor.control.reporter.upload.ReportManager;
import cn.dalvotor.control.util.DeviceInfo;
import cn.dalvotor.control.util.InitHelper;
import cn.dalvotor.control.util.OrderManager;
import cn.dalvotor.commonsdk.util.ThreadManager;

import com.bun.miitmdid.core.JLibrary;
import com.bun.miitmdid.core.MdidSdkHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonSdkImpl implements ActivityCycle, CommonInterface, IApplication, IRoleDataAnaly, IWelcome {
    /**
     * Last activity seen by any entry point; initUtils, submitExtendData and
     * onConfigurationChanged use it instead of a parameter, so it must have been set by an earlier
     * call.
     */
    public static Activity mActivity;
    /**
     * Stays -1 until getCommonInterfaceImpl or login reads the platform channel id from
     * DeviceInfo.
     */
    public static int chanleId = -1;
    /**
     * Keeps its default, along with VersionName, until permissionSuccess finds a channel
     * implementation.
     */
    public static String chandID = "";
    public static String VersionName = "0.0";
    CommonSdkCallBack callBack;
    CommonInterface commonInterface;
    DalvotorAdvertInterface advertInterface;
    CommonSdkInitInfo initInfo;
    Dialog dialog;
    /**
     * Set by submitExtendData and sendExtendDataRoleCreate; while it is false, charge only shows a
     * reminder and still goes on.
     */
    private boolean extendDataSent = false;
    private String orderId;
    /**
     * Assigned only in submitExtendData, and only when the channel reports a non-empty user id;
     * fillRoleInfo copies role fields from it into each charge.
     */
    private CommonSdkExtendData extendData; //角色信息

    /**
     * Every result sent to callBack goes through this AdvertLoginCallBack wrapper, which also
     * holds this instance.
     */
    private CommonSdkCallBack wrapCallBack(CommonSdkCallBack callBack) {
        return new AdvertLoginCallBack(this, callBack);
    }

    /**
     * Runs from init after the channel has been resolved, so commonInterface is already either set
     * or null when pending advert orders are resumed for its channel id.
     */
    private void initSdks(Activity activity) {
        try {
            // Any exception from the OAID SDK is caught and logged so that the rest of the setup
            // still runs on devices without support.
            MdidSdkHelper.InitSdk(activity, true, new OaidListener(this));
        } catch (Exception e) {
            Logger.d("此设备不支持oaid");
        }
        if (advertInterface != null){
            advertInterface.init(activity);
            if (commonInterface != null) // no channel, no channel's orders
                OrderManager.resumeAdvertOrders(activity, commonInterface.getChannelID(), advertInterface);
        }
        // ResourceIdHelper must be initialised before showBanDialog looks up its layout and view
        // ids by name.
        SpUtils.setContext(activity); // SharedPreference 工具类的初始化
        ResourceUtils.init(activity);
        ResourceIdHelper.init(activity.getApplicationContext());
        AutoTestHelper.setActivity(activity);
    }

    /**
     * ReportManager is set up first and callBack is wrapped before permissionSuccess runs, because
     * its failure path both reports and calls callBack.initOnFinish. advertInterface is not
     * created here; it is whatever initGamesApi built earlier, so it stays null if that was never
     * called.
     */
    @Override
    public void init(Activity activity, CommonSdkInitInfo initInfo, CommonSdkCallBack callBack, ImplCallback implCallback) {

        CommonSdkImpl.mActivity = activity;
        ReportManager.init(activity);
        this.initInfo = initInfo;
        this.callBack = wrapCallBack(callBack);

        // Returns the instance already cached by initGamesApi if there is one; otherwise it tries
        // to load the class now.
        commonInterface = getCommonInterfaceImpl(activity);

        if (advertInterface == null) {
            Logger2.log("没有广告sdk");
        }

        // A missing channel only shows a toast here; permissionSuccess then reports the failure
        // with code 1000 and calls initOnFinish with -1.
        if (commonInterface == null) {
            ToastUtil.show(activity, "找不到渠道融合文件");
        }

        initSdks(activity);

        permissionSuccess(activity, initInfo);

    }

    boolean pendingFlag = false;
    /**
     * Gates charge, hasExitView and applyForPermission; login calls permissionSuccess again each
     * time while this is false.
     */
    boolean initSuccess = false;

    /**
     * 向渠道商申请权限
     *
     * @param activity 上下文
     * @param callBack 权限检查、申请结果回调
     * @param aPermissions 要申请的权限们
     */
    public void applyForPermission(final Activity activity, final String[] aPermissions, CommonSdkPermissionCallBack callBack) {
        // Before init succeeds this returns silently and the permission callback is never invoked.
        if (!initSuccess)
            return;
        final long startTime = System.currentTimeMillis();
        // The logging task runs on its own thread while the request itself is made on the caller's
        // thread; the logged time covers only the thread start and the request call.
        new Thread(new PermissionRequestLogTask(this, aPermissions, activity, startTime)).start();
        PermissionUtil.requestPermissions(activity, aPermissions, callBack);
        Logger2.log("线程执行权限访问" +(System.currentTimeMillis()-startTime));
    }

    public boolean shouldShowRequestPermissionRationaleCompat(final Activity activity, String permission) {
        return PermissionUtil.shouldShowRequestPermissionRationaleCompat(activity, permission);
    }

    public void goToSetting(final Activity activity) {
        PermissionUtil.goToSetting(activity);
    }

    @Override
    public void login(Activity activity, CommonSdkLoginInfo loginInfo) {
        // isBan is the static string stored by handleInitNotice; only the exact value "true"
        // blocks login, and in that case the notice task runs again so the ban dialog can
        // reappear.
        if (!TextUtils.isEmpty(isBan) && isBan.equals("true")) {
            noticeDialog();
            Logger2.debug("dalvotor_common", "isban is true stop login");
            return;
        }
        mActivity = activity;
        chanleId = DeviceInfo.getPlatformChannelId(activity);

        // Retries the post-init step with the initInfo stored by init; this also starts another
        // notice request.
        if (!initSuccess) {
            permissionSuccess(mActivity, initInfo);
        }
        if (commonInterface == null) {
            return;
        }
        commonInterface.login(activity, loginInfo);

    }

    @Override
    public boolean logout(Activity activity) {
        mActivity = activity;
        // Returns false when no channel implementation was loaded.
        return commonInterface != null && commonInterface.logout(activity);
    }

    @Override
    public void reLogin(Activity activity, CommonSdkLoginInfo loginInfo) {
        mActivity = activity;
        if (commonInterface != null)
            commonInterface.reLogin(activity, loginInfo);
    }

    @Override
    public void DoRelease(Activity activity) {

        if (commonInterface != null)
            commonInterface.DoRelease(activity);
        advertInterface.exitSDK();

    }

    /**
     * Empty until a notice has been parsed; handleInitNotice overwrites it each time.
     */
    static String isBan = "";

    /**
     * Starts a new thread running SdkInitTask on each call; permissionSuccess and a blocked login
     * both call it.
     */
    public void noticeDialog() {
        new Thread(new SdkInitTask(this)).start();
    }

    /**
     * handleInitNotice posts the ban and notice dialog tasks through this handler instead of
     * showing them on the parsing thread.
     */
    Handler mainHandler = new ChannelInitHandler(this);

    Handler messageHandler = new ChargeHandler(this);


    /**
     * Checks run in this order: init state (report 5000), network (report 5001), then minimum
     * amount. The amount is in fen: 99 is rejected with the 1 yuan message and 100 passes. After
     * role fields are filled in, order creation runs on the ThreadManager pool.
     */
    @Override
    public void charge(Activity activity, final CommonSdkChargeInfo chargeInfo) {

        if (!initSuccess) {
            ReportManager.getInstance().report(new ReportInfo(5000, "客户端检测初始化失败"));
            ToastUtil.show(activity, "初始化失败，停止充值");
            Log.e("commonsdk", "初始化失败，停止充值");
            return;
        }
        mActivity = activity;
        if (!ApiClient.isNetworkConnected(activity)) {
            ReportManager.getInstance().report(new ReportInfo(5001, "客户端检测网络错误"));
            ToastUtil.show(activity, "请检查您的网络配置，稍后重试！");
            return;
        }
        if (chargeInfo.getAmount() < 100) {
            ToastUtil.show(activity, "最小充值金额为1元！~");
            return;
        }
        // Only a reminder; the charge continues without role data.
        if (!extendDataSent)
            ToastUtil.show(activity, "角色登录、切换后请发送运营统计数据！~");
        // Role fields come from the last submitted extendData and overwrite what the caller set on
        // chargeInfo.
        fillRoleInfo(chargeInfo);
        ThreadManager.getInstance().execute(new OrderCreateTask(this, chargeInfo, activity));
    }

    /**
     * Kept so that showBanDialog can tell if a ban dialog is already visible and not stack a
     * second one.
     */
    AlertDialog banDialog=null;

    @Override
    public void controlFlow(Activity activity, boolean isAllow) {
        if (commonInterface != null)
            commonInterface.controlFlow(activity, isAllow);
    }




    /**
     * Returns without doing anything while the previous ban dialog is still showing. On API 21 and
     * above it uses the Material light alert theme, and below that the Holo light theme. The
     * layout and view ids are looked up by resource name through ResourceIdHelper.
     */
    final void showBanDialog(final Activity activity, final String title, final String message) {

        if (banDialog!=null &&banDialog.isShowing()){
            Logger2.info("dalvotor_common","有dialog展示..");
            return;
        }

        AlertDialog.Builder builder = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(activity, android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(activity, AlertDialog.THEME_HOLO_LIGHT);
        }

        View dialogView = View.inflate(activity, ResourceIdHelper.getInstance().getLayoutId("dalvotor_ban_dialog"), null);

        TextView tvTitle = (TextView) dialogView.findViewById(ResourceIdHelper.getInstance().getId("tv_title"));
        tvTitle.getPaint().setFakeBoldText(true);
        tvTitle.setText(title);

        TextView tvMessage = (TextView) dialogView.findViewById(ResourceIdHelper.getInstance().getId("tv_msg"));
        // Two leading tabs indent the message as the first line of a paragraph.
        tvMessage.setText("\t\t" + message);

        TextView tvTryAgain = (TextView) dialogView.findViewById(ResourceIdHelper.getInstance().getId("confi"));
        tvTryAgain.getPaint().setFakeBoldText(true);
        tvTryAgain.setText("确定");
        RelativeLayout relTryAgain = (RelativeLayout) dialogView.findViewById(ResourceIdHelper.getInstance().getId("rl_confrim"));

        builder.setView(dialogView);

        banDialog = builder.create();
        banDialog.show();

        // The click handler goes on the RelativeLayout container, not on the confirm text, so the
        // whole button area dismisses the dialog.
        relTryAgain.setOnClickListener(new BanDialogDismissListener(this));

    }

    /**
     * 向角色扩展数据中增加角色ID、名称等信息
     *
     * @param chargeInfo
     */
    private void fillRoleInfo(CommonSdkChargeInfo chargeInfo) {

        if (extendData != null) {
            chargeInfo.setRoleName(extendData.getRoleName());
            chargeInfo.setRoleId(extendData.getRoleId());
            chargeInfo.setServerId(extendData.getServceId());
            chargeInfo.setServerName(extendData.getServceName());
        }
    }

    /**
     * Expects an "init_notice" object. Every field is read with getString, so if any key is
     * missing a JSONException is thrown; it is reported as 1005 together with the raw JSON, and no
     * dialog is shown. isBan is assigned before the branch, so for {"isban":"true",...} later
     * logins are also blocked. Any other value shows the notice dialog with its image, link and
     * alignment fields.
     */
    void handleInitNotice(JSONObject jsonObject) {
        try {
            boolean flag = jsonObject.has("init_notice");

            if (!flag) {
                Logger2.debug("dalvotor_common", "没有公告内容");
                return;
            }
            JSONObject jsonNotice = jsonObject.getJSONObject("init_notice");
            if (jsonNotice == null) {
                Logger2.error("dalvotor_common", "非公告 jsonNotice is null");
                return;
            }
            String title = jsonNotice.getString("title");
            final String content = jsonNotice.getString("content");
            final String urlType = jsonNotice.getString("url_type");
            final String url = jsonNotice.getString("url");
            final String imageLand = jsonNotice.getString("image_land");
            final String image = jsonNotice.getString("image");
            String id = jsonNotice.getString("id");
            final String align = jsonNotice.getString("align");
            isBan = jsonNotice.getString("isban");

            if (isBan.equals("true")) {

                mainHandler.post(new ShowBanDialogTask(this, title, content));

            } else {

                mainHandler.post(new ShowNoticeDialogTask(this, image, url, title, content, align, urlType, imageLand));

            }


        } catch (JSONException e) {
            e.printStackTrace();
            Logger2.error("dalvotor_common", "解析公告异常");
            ReportManager.getInstance().report(new ReportInfo(1005, "gowan公告内容解析异常", e, jsonObject.toString()));
        }

    }

    /**
     * The extension object is {"issign":1} when the channel needs a charge signature; otherwise
     * null is passed to orderCreate.
     */
    @Override
    public ResultInfo getOderId(CommonSdkChargeInfo chargeInfo, Activity activity) {
        /**
         * 可能加入的扩展信息
         */
        JSONObject jsonUIExtendObject = new JSONObject();

        try {

            if(isNeedChargeSign()){

                jsonUIExtendObject.put("issign", 1);

            }else {

                jsonUIExtendObject =null;

            }



        } catch (JSONException e) {
            e.printStackTrace();
        }

        return ApiClient.getInstance(activity).orderCreate(chargeInfo, jsonUIExtendObject);
    }

    @Override
    public boolean hasExitView() {
        // Returns false before init succeeds instead of asking the channel.
        if (!initSuccess) {
            Log.d("commonsdk", "初始化失败，hasExitView return false");
            return false;
        }
        return commonInterface.hasExitView();
    }

    @Override
    public boolean getAdult(Activity activity) {
        mActivity = activity;
        boolean result = false;
        // Returns false when no channel is loaded; showPersonView and showExitView below follow
        // the same rule.
        if (commonInterface != null)
            result = commonInterface.getAdult(activity);
        return result;
    }

    @Override
    public boolean showPersonView(Activity activity) {
        mActivity = activity;
        boolean result = false;
        if (commonInterface != null)
            result = commonInterface.showPersonView(activity);
        return result;
    }

    @Override
    public boolean showExitView(Activity activity) {
        mActivity = activity;
        boolean result = false;
        if (commonInterface != null)
            result = commonInterface.showExitView(activity);
        return result;
    }

    @Override
    public void setDebug(boolean isDebug) {
        if (commonInterface != null) {
            commonInterface.setDebug(isDebug);
        }
    }

    /**
     * The advert interface is paused first and the channel second; the channel is told only if it
     * implements ActivityCycle. Of the lifecycle calls, only onPause and onResume reach the advert
     * interface.
     */
    @Override
    public void onPause(Activity activity) {
        if (advertInterface != null) {
            advertInterface.onPause(activity);
        }
        if (commonInterface instanceof ActivityCycle) {
            ((ActivityCycle) commonInterface).onPause(activity);
            Log.i("commonsdk", "sdk.onPause");
        }
    }

    @Override
    public void onResume(Activity activity) {
        if (advertInterface != null) {
            advertInterface.onResume(activity);
        }
        if (commonInterface instanceof ActivityCycle) {
            ((ActivityCycle) commonInterface).onResume(activity);
            Log.i("commonsdk", "sdk.onResume");
        }
    }

    @Override
    public void onRestart(Activity activity) {
        if (commonInterface instanceof ActivityCycle) {
            ((ActivityCycle) commonInterface).onRestart(activity);
        }
    }

    @Override
    public void onStart(Activity activity) {
        if (commonInterface instanceof ActivityCycle) {
            ((ActivityCycle) commonInterface).onStart(activity);
        }
    }

    @Override
    public void onStop(Activity activity) {
        if (commonInterface instanceof ActivityCycle) {
            ((ActivityCycle) commonInterface).onStop(activity);
        }
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        if (commonInterface instanceof ActivityCycle) {
            ((ActivityCycle) commonInterface).onNewIntent(activity, intent);
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode,
                                 int resultCode, Intent data) {
        if (commonInterface instanceof ActivityCycle) {
            ((ActivityCycle) commonInterface).onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    /**
     * Loads one fixed class name by reflection only while no instance is cached, and refreshes
     * chanleId on each such attempt. The three reflection errors are caught and leave null, so the
     * next call tries again. A loaded class that is not a CommonInterface throws
     * ClassCastException, which is not caught here.
     */
    public CommonInterface getCommonInterfaceImpl(Context context) {
        try {
            if (commonInterface == null) {
                chanleId = DeviceInfo.getPlatformChannelId(context);

                Class<?> platformClass = Class.forName("com.dalvotor.commonsdk_platformsdk.present.platformApi");

                commonInterface = (CommonInterface) platformClass.newInstance();


            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return commonInterface;
    }

    /**
     * Built once and cached, and never returns null: an empty advert channel id gives an empty
     * CompositeAdvert. Each matching substring adds one adapter, and matching uses contains. So
     * the id "gdt" also contains "td", and both of those adapters are added. If any reflective
     * load throws, the remaining checks are skipped, but finally still wraps the adapters added so
     * far.
     */
    public DalvotorAdvertInterface getAdvertChanleId(Context context) {

        if (advertInterface == null) {

            List interfaces = new ArrayList<>();

            String advertCId = DeviceInfo.getAdvertChannelId(context);

            if (TextUtils.isEmpty(advertCId)) {
                advertInterface = new CompositeAdvert();
                Logger2.log("赋值为空");
                return advertInterface;
            }
            try {

                if (advertCId.contains("tt")) {
                    // The meta-data must split into at least two non-empty parts: "a,b" passes,
                    // while "a," splits to a single part and the adapter is skipped.
                    String value = PhoneInfoUtil.getMetaData(context, "dalvotor_advert_params");  //工程manifest中定义的key必须叫gowan_advert_params
                    if (!TextUtils.isEmpty(value)) {
                        String[] params = value.split(",");
                        if (params.length >= 2 && !TextUtils.isEmpty(params[0]) && !TextUtils.isEmpty(params[1])) {
                            interfaces.add(Class.forName("com.dalvotor.commonsdk_advertsdk.present.TouTiaoAdvertApi").newInstance());
                        }
                    }
                }

                if (advertCId.contains("td")) {
                    interfaces.add(Class.forName("com.dalvotor.commonsdk_advertsdk.present.TalkingDataAdvertApi").newInstance());
                }

                if (advertCId.contains("ry")) {
                    interfaces.add(Class.forName("com.dalvotor.commonsdk_advertsdk.present.ReYunAdvertApi").newInstance());
                }

                if (advertCId.contains("gdt")) {
                    String value = PhoneInfoUtil.getMetaData(context, "dalvotor_advert_params");  //工程manifest中定义的key必须叫gowan_advert_params
                    if (!TextUtils.isEmpty(value)) {
                        String[] params = value.split(",");
                        if (params.length >= 2 && !TextUtils.isEmpty(params[0]) && !TextUtils.isEmpty(params[1])) {
                            interfaces.add(Class.forName("com.dalvotor.commonsdk_advertsdk.present.GDTAdvertApi").newInstance());
                        }
                    }
                }


            } catch (Exception e) {
                Logger2.log("融合广告代码库缺失:" + e.getMessage());
            } finally {
                advertInterface = new CompositeAdvert(interfaces);
            }
        }
        return advertInterface;
    }

    public int getPlatformChanleId(Context context) {
        return DeviceInfo.getPlatformChannelId(context);
    }

    @Override
    public String getVersionName() {
        return commonInterface.getVersionName();
    }

    /* 角色相关 */
    @Override
    public void roleCreate(Activity activity, CommonSdkExtendData extendData) {
        if (advertInterface != null) {
            advertInterface.onCreateRole(extendData);
        }

        if (commonInterface instanceof IRoleDataAnaly) {
            ((IRoleDataAnaly) commonInterface).roleCreate(activity, extendData);
        }
    }

    @Override
    public void roleLevelUpdate(Activity activity, CommonSdkExtendData extendData) {
        if (advertInterface != null) {
            advertInterface.setUpdateLevel(extendData);
        }
        if (commonInterface instanceof IRoleDataAnaly) {
            ((IRoleDataAnaly) commonInterface).roleLevelUpdate(activity, extendData);
        }
    }

    /**
     * Uses the application context of the static mActivity; permissionSuccess calls it only when
     * initInfo is not in debug mode.
     */
    private void initUtils() {
        InitHelper.getInstance().init(mActivity.getApplicationContext());

    }

    /**
     * 运营统计数据发送（创建角色）
     *
     * @param activity
     * @param extendData
     */
    public void sendExtendDataRoleCreate(final Activity activity, final CommonSdkExtendData extendData) {
        extendDataSent = true;
        activity.runOnUiThread(new RoleCreateTimeCheck(this, extendData, activity));

        roleCreate(activity, extendData);

        new Thread(new RoleCreateReportTask(this, activity, extendData)).start();

    }


    /**
     * 运营统计数据发送（角色升级）
     *
     * @param activity
     * @param extendData
     */
    public void sendExtendDataRoleLevelUpdate(final Activity activity, final CommonSdkExtendData extendData) {

        roleLevelUpdate(activity, extendData);

        new Thread(new RoleLevelReportTask(this, activity, extendData)).start();


    }

    /**
     * This and the four methods after it act only when the channel implements YYBRoleDataAnaly;
     * for other channels the call is ignored.
     */
    public void sendExtendDataRoleHonor(Activity activity, CommonSdkExtendData extendData) {
        if (commonInterface instanceof YYBRoleDataAnaly) {
            ((YYBRoleDataAnaly) commonInterface).roleHonor(activity, extendData);
        }
    }

    public void sendExtendDataRoleMsg(Activity activity, CommonSdkExtendData extendData) {
        if (commonInterface instanceof YYBRoleDataAnaly) {
            ((YYBRoleDataAnaly) commonInterface).roleMsg(activity, extendData);
        }
    }

    public void sendExtendDataRoleTask(Activity activity, CommonSdkExtendData extendData) {
        if (commonInterface instanceof YYBRoleDataAnaly) {
            ((YYBRoleDataAnaly) commonInterface).roleTask(activity, extendData);
        }
    }

    public void share(String title, String content) {
        if (commonInterface instanceof YYBRoleDataAnaly) {
            ((YYBRoleDataAnaly) commonInterface).share(title, content);
        }
    }

    public void openImmersive() {
        if (commonInterface instanceof YYBRoleDataAnaly) {
            ((YYBRoleDataAnaly) commonInterface).openImmersive();
        }
    }

    public void startAdvert(Activity activity) {
        if (advertInterface != null) {
            advertInterface.startAdvert(activity);
        }
    }

    public void sysUserId(String userId) {

    }

    @Override
    public String getUserId() {
        return commonInterface.getUserId();
    }

    /**
     * Holds whatever was last passed to setOrderId; nothing in this class assigns it directly.
     */
    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    @Override
    public String getChannelID() {

        return commonInterface.getChannelID();
    }

    /**
     * The sent flag is set before the user-id check, so the charge reminder is suppressed even
     * when an empty user id makes this return without storing anything. The channel receives the
     * static mActivity, not the activity argument.
     */
    @Override
    public void submitExtendData(Activity activity, CommonSdkExtendData extendData) {

        extendDataSent = true;

        if (TextUtils.isEmpty(commonInterface.getUserId()))
            return;
        this.extendData = extendData;
        new Thread(new RoleLoginReportTask(this, activity, extendData)).start();
        commonInterface.submitExtendData(mActivity, extendData);

        Logger2.log(extendData);
    }


    /**
     * For the CommonSdkChanleId.UC channel, an activity started with
     * FLAG_ACTIVITY_BROUGHT_TO_FRONT is finished at once and nothing else runs. When a logo is
     * configured, it fades from 0.3 to 1.0 alpha over 1500 ms, and the activity must be a
     * WelcomeAcitivity for the cast. Without a logo, success is reported at once, but only if a
     * channel was loaded; otherwise dalvotorCallback is never called.
     */
    @Override
    public void initWelcomeActivity(Activity activity, DALVOTORCallback dalvotorCallback) {
        if (DeviceInfo.getPlatformChannelId(activity) == CommonSdkChanleId.UC) {
            Logger2.log("WelcomeAcitivity oncreate to uc");
            if ((activity.getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
                Logger2.log("WelcomeAcitivity uc onCreate with flag FLAG_ACTIVITY_BROUGHT_TO_FRONT");
                activity.finish();
                return;
            }
        }
        if (commonInterface == null) {
            commonInterface = getCommonInterfaceImpl(activity);
            Logger2.debug("dalvotor_common", "initWelcomeActivity ..");
        }
        if (commonInterface instanceof IWelcome) {
            ((IWelcome) commonInterface).initWelcomeActivity(activity, dalvotorCallback);
        }
        boolean hasLogo = DeviceInfo.hasLogo(activity);
        Logger2.log("hasLogo: " + hasLogo);
        if (hasLogo) {
            Animation alphaAnim = new AlphaAnimation(0.3f, 1.0f);
            alphaAnim.setDuration(1500);
            alphaAnim.setAnimationListener(new WelcomeAnimationListener(this, dalvotorCallback));
            ((WelcomeAcitivity) activity).showWelcomeView(alphaAnim);
        } else if (commonInterface != null) {
            dalvotorCallback.onSuccess(null);
        }
    }

    /**
     * Passes a null Application through to the channel.
     */
    public void initPluginInAppcation(Context context) {
        initPluginInAppcation(null, context);
    }

    @Override
    public void initPluginInAppcation(Application application, Context context) {
        // getCommonInterfaceImpl caches its result, so both calls here return the same instance.
        if (getCommonInterfaceImpl(context) instanceof IApplication) {
            ((IApplication) getCommonInterfaceImpl(context)).initPluginInAppcation(application, context);
        }
    }

    /**
     * JLibrary.InitEntry runs in every process, while the rest only runs in the main process,
     * where the process name equals the package name. There the stored key_channelid is cleared,
     * the channel gets its Application init, and then the advert composite is built and
     * initialised.
     */
    @Override
    public void initGamesApi(Application application) {
        JLibrary.InitEntry(application);

        Logger2.log("application initGamesApi Running Process is " + Utils.getProcessName(application));
        if (!application.getPackageName().equals(Utils.getProcessName(application))) {
            Logger2.log("return initGamesApi");
            return;
        }
        SpUtils.setStringValue(application, "key_channelid", "");
        if (getCommonInterfaceImpl(application) instanceof IApplication) {
            ((IApplication) getCommonInterfaceImpl(application)).initGamesApi(application);
        }
        advertInterface = getAdvertChanleId(application);
        if (advertInterface != null) {
            advertInterface.applicationInit(application);
        }
    }


   /*充值签名*/
    @Override
    public boolean isNeedChargeSign(){
        return commonInterface.isNeedChargeSign();
    }



    /**
     * 显示实名认证的回调
     *
     * @param activity
     * @param callBack
     */

    public void showRealNameActivity(final Activity activity, CommonSdkRealNameCallBack callBack) {

        new Thread(new RealNameCheckTask(this, activity, callBack)).start();

    }

    /**
     * Shown as a dialog fragment through the framework FragmentManager with the tag
     * "switchEnvironment".
     */
    public void go2SwitchEnvironment(Activity activity) {

        MySwitchEnvironmentDialog switchEnvironmentDialog = new MySwitchEnvironmentDialog();
        switchEnvironmentDialog.setActivity(activity);

        switchEnvironmentDialog.show(activity.getFragmentManager(), "switchEnvironment");

    }

    /**
     * Passes the static mActivity, so this relies on an earlier call having set it.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        Logger2.error("dalvotor_common", "onConfigurationChanged");
        AdManager.onConfigurationChanged(newConfig, mActivity);
    }

    /**
     * 找到渠道实现后的初始化
     *
     * @param activity
     * @param initInfo
     */
    public void permissionSuccess(Activity activity, CommonSdkInitInfo initInfo) {

        if (commonInterface == null) {
            ReportManager.getInstance().report(new ReportInfo(1000, "未找到渠道对接实现类,gowan客户端的 DALVOTOR_Platform_ChanleId可能配置错误"));
            callBack.initOnFinish("初始化失败", -1);
            ToastUtil.show(activity, "平台id参数错误，请检查配置清单");
            return;
        }

        chandID = commonInterface.getChannelID();
        VersionName = commonInterface.getVersionName();

        Logger2.log(chandID + "|" + VersionName);

        noticeDialog();

        if (!initInfo.isDebug()) {
            initUtils();
        }

    }

}
