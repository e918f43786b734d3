/*
 * Implements the game-facing SDK API on top of static state in YflService. init reads ids from the
 * manifest and from channel sources, then starts the float view, the service and analytics; later
 * calls rely on the handler, ids and appKey it stores. showLoginView runs init again if the
 * service is not ready, installs the login forwarders, and then either logs in with the stored
 * account or opens LoginActivity. A finished login leaves YflService.accountService set and
 * sdkReady true, which getUserInfo, showFloatWindow, showChargeView, enterGame and isLogin check.
 */
package com.valtero.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;

import com.valtero.paysdk.charge.ChargeActivity;
import com.valtero.paysdk.charge.ChargeParams;
import com.valtero.sdk.account.api.UserApiClient;
import com.valtero.sdk.account.api.EntryCallback;
import com.valtero.sdk.account.api.ErrorCallback;
import com.valtero.sdk.account.api.ExitCallBack;
import com.valtero.sdk.account.api.InitCallBack;
import com.valtero.sdk.account.api.LoginCallBack;
import com.valtero.sdk.account.api.PayCallback;
import com.valtero.sdk.account.api.ResultListener;
import com.valtero.sdk.account.response.AccountMessage;
import com.valtero.sdk.account.response.MessageList;
import com.valtero.sdk.account.dialog.ActionCallback;
import com.valtero.sdk.account.dialog.AdAnnouncementDialog;
import com.valtero.sdk.account.dialog.AnnouncementDialog;
import com.valtero.sdk.account.dialog.BaseDialog;
import com.valtero.sdk.account.dialog.CouponsDialog;
import com.valtero.sdk.account.dialog.DismissCallback;
import com.valtero.sdk.account.dialog.ExitDialog;
import com.valtero.sdk.account.dialog.LoginPromptView;
import com.valtero.sdk.account.dialog.VipNoticeDialog;
import com.valtero.sdk.account.ui.floatview.FloatViewManager;
import com.valtero.sdk.analytics.api.AnalyticsConfig;
import com.valtero.sdk.common.storage.prefs.PrefsManager;
import com.valtero.sdk.common.util.ActionHandler;
import com.valtero.sdk.common.util.ChannelUtils;
import com.valtero.sdk.common.util.DesCipher;
import com.valtero.sdk.common.util.DialogHelper;
import com.valtero.sdk.common.util.Logger;
import com.valtero.sdk.common.util.PackageUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class SdkApiImpl implements ISdkApi {
	/**
	 * Activity passed to init; DoRelease hides the float window on it.
	 */
	private Activity activity;
    private String gameId;
	private String channelId;
	private String sunChannelId;
	private String appKey;
	/**
	 * Set only at the end of init, so a call that reported 1, 2 or 3 can be retried; once set,
	 * init returns at once without calling back.
	 */
	private boolean initialized;
    /** 是否已经显示了活动公告 */
    private boolean activityDialogShown;
    /** 更新提示界面是否已经显示 */
    private boolean updateDialogShown;
    /**
     * With the two flags above, announcementShown and messageDialogShown, this makes each startup
     * dialog appear at most once per instance, since nothing in this class clears them.
     */
    private boolean noticeDialogShown;
    private boolean announcementShown;
    private boolean messageDialogShown;

    /**
     * Created in init on the calling thread; every forwarder posts its result here, so it stays
     * null until init has got that far.
     */
    Handler handler;
    
	@Override
	public void setDebuggable(boolean debug){
		Logger.DEBUG=debug;
	}
	
	@Override
	public void init(Activity activity, String appKey, InitCallBack initCallBack) {
        if (initialized) {
            return;
        }
		String errorMsg = "";
		// Code 1 covers both a null activity and a missing or empty appKey; errorMsg is empty for
		// every code init reports.
		if(activity==null){
            initCallBack.callback(1, errorMsg);
            return;
        }
        if (appKey == null || appKey.equals("")) {
            initCallBack.callback(1, errorMsg);
            return;
        }

        // 初始化变量
        handler = new Handler();
        this.activity = activity;
        this.appKey = appKey;

        // 初始化API客户端
        UserApiClient.getInstance(activity).setHandler(new Handler());

        // 初始化Application MetaData相关信息
        try {
            PackageManager packMgr = activity.getPackageManager();
            if (packMgr != null) {
                ApplicationInfo info = packMgr.getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
                if (info != null && info.metaData != null) {
                    // 登录/注册/找回密码接口加密密码用的密钥
                    DesCipher.key = info.metaData.getString("YFL_DES_KEY", DesCipher.key);
                    int gameId, channelId, sunChannelId;
                    gameId = info.metaData.getInt("",-1);
                    channelId = info.metaData.getInt("YFL_CHANNEL_ID",-1);
                    sunChannelId = info.metaData.getInt("",-1);
                    // When the first gameId lookup yields -1, all three ids are re-read from
                    // GAME_ID, CHANNEL_ID and SUN_CHANNEL_ID, replacing the channelId already
                    // read.
                    if (gameId == -1) {
                        gameId = info.metaData.getInt("GAME_ID", -1);
                        channelId = info.metaData.getInt("CHANNEL_ID", -1);
                        sunChannelId = info.metaData.getInt("SUN_CHANNEL_ID", -1);
                    }
                    // Integer metadata is used only if all three ids were found; otherwise all
                    // three are re-read as strings, since Bundle.getInt returns the default for a
                    // text value. Example: GAME_ID 100, CHANNEL_ID 7, SUN_CHANNEL_ID 9 give "100",
                    // "7" and "9".
                    if (gameId == -1 || channelId == -1 || sunChannelId == -1) {
                        this.gameId = info.metaData.getString("GAME_ID", "");
                        this.channelId = info.metaData.getString("CHANNEL_ID", "");
                        this.sunChannelId = info.metaData.getString("SUN_CHANNEL_ID", "");
                    } else {
                        this.gameId = String.valueOf(gameId);
                        this.channelId = String.valueOf(channelId);
                        this.sunChannelId = String.valueOf(sunChannelId);
                    }
                    if (this.gameId.equals("") || this.channelId.equals("") || this.sunChannelId.equals("")) {
                        // 2 - 没有在AndroidManifest中配置 GAME_ID 或 CHANNEL_ID 或 SUN_CHANNEL_ID
                        initCallBack.callback(2, errorMsg);
                        return;
                    }
                }
            }
        } catch (Exception e) {
            // Any exception here, including NameNotFoundException from getApplicationInfo, reports
            // code 3.
            e.printStackTrace();
            // 3 - 获取 Application MetaData 信息失败
            initCallBack.callback(3, errorMsg);
            return;
        }

        // 获取渠道信息
        String channel = ChannelUtils.getChannel(activity);
        if (channel != null && !channel.equals("")) {
            String[] arr = channel.split("-");
            if (arr != null && arr.length >= 2) {
                this.channelId = arr[0];
                this.sunChannelId = arr[1];
            }
        }

        // 获取包名中的渠道信息
        String packageChannel = PackageUtil.getPackageChannel(this.activity.getPackageName());
        // Applied last, so the package-name channel wins over the ChannelUtils value when both are
        // present.
        if (packageChannel != null && !packageChannel.equals("")) {
            String[] arr = packageChannel.split("-");
            if (arr != null && arr.length >= 2) {
                this.channelId = arr[0];
                this.sunChannelId = arr[1];
            }
        }

        // 输出日志
        Logger.d("SdkApiImpl", "gameId:" + gameId);
        Logger.d("SdkApiImpl", "channelId:" + channelId);
        Logger.d("SdkApiImpl", "" + sunChannelId);

        // 初始化Image Loader
        ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(activity);
        ImageLoader.getInstance().init(config);

        // 初始化浮动窗口
        FloatViewManager.getInstance().start(activity);

        // 启动核心服务
        try {
            // gameId, channelId and sunChannelId here are the fields after the channel overrides;
            // initCallBack gets the service's result later through InitResultForwarder and the
            // handler.
            Intent intent = new Intent(this.activity, YflService.class);
            this.activity.startService(intent);
            YflService.initSdk(this.activity, gameId, channelId, sunChannelId, this.appKey, new InitResultForwarder(this, initCallBack));
        } catch (Exception e) {
            e.printStackTrace();
            initCallBack.callback(4, errorMsg);
        }

        // 初始化统计SDK
        AnalyticsConfig initConfig = new AnalyticsConfig();
        initConfig.channel = channelId;
        SdkManager.getInstance().initSdk(activity, initConfig);

        // 初始化完成
        initialized = true;
    }

    /**
     * Shows the next pending startup dialog, at most one per call, checked in a fixed order: login
     * prompt, VIP notice, announcement, ad, coupons. Each shown dialog sets its flag and gets a
     * NextStartupDialogListener as its dismiss callback. When no condition holds, nothing is
     * shown. It reads YflService.accountService directly; LoginResultRunnable calls it only for
     * errCode 0.
     */
    final void showStartupDialog(Activity activity) {
        DismissCallback showNext = new NextStartupDialogListener(this, activity);
        // Login prompt type 2 is shown when loginType is 2 and the record's gameId is empty;
        // AccountLoginCallback fills gameId from the response's realname.
        if (!updateDialogShown && YflService.accountService.loginType == 2 && (YflService.accountService.gameId == null || YflService.accountService.gameId.equals(""))) {
            updateDialogShown = true;
            new LoginPromptView(activity, 2, null, null, showNext);
            return;
        }
        if (!noticeDialogShown && YflService.pushInfo != null && YflService.pushInfo.enabled) {
            noticeDialogShown = true;
            new VipNoticeDialog(activity, YflService.pushInfo, showNext);
            return;
        }
        MessageList result = YflService.messageList;
        // The announcement appears only when the first message's id differs from the id stored
        // under "msgId" in user prefs, read as 0 when absent. Example: stored 41 and first message
        // 42 shows it; stored 42 skips it.
        if (!messageDialogShown && result != null  && result.messages.size() > 0 && PrefsManager.getUserPrefs().getInt(activity, "msgId", 0) != ((AccountMessage) result.messages.get(0)).id) {
            messageDialogShown = true;
            new AnnouncementDialog(activity, showNext);
            return;
        }
        if (!activityDialogShown && YflService.initResponse != null && YflService.initResponse.showAd && YflService.initResponse.adInfo != null) {
            activityDialogShown = true;
            new AdAnnouncementDialog(activity, YflService.initResponse.adInfo, showNext);
            return;
        }
        // Coupons are the last dialog in the chain, so no return follows.
        if (!announcementShown && YflService.pushInfo != null && YflService.pushInfo.entries != null && !YflService.pushInfo.entries.isEmpty()) {
            announcementShown = true;
            new CouponsDialog(activity, YflService.pushInfo.entries, showNext);
        }
    }

    /**
     * Registers fresh forwarders in YflService for this attempt and clears sdkReady before
     * anything is reported, so isLogin() is false until a new success.
     */
    private void startLogin(Activity activity, boolean useCachedData, LoginCallBack loginCallBack) {
        ResultListener resultListener = new LoginResultForwarder(this, activity, loginCallBack);
        ErrorCallback errorCallback = new LoginStatusForwarder(this, activity, loginCallBack);
        YflService.loginResultListener = resultListener;
        YflService.loginStatusListener = errorCallback;
        YflService.sdkReady = false;
        // The cached path reuses the record's uid and token as account name and password, which
        // AccountLoginCallback filled with the username and password entered at the last login.
        // With no stored record it reports code 1 through the forwarder.
        if (useCachedData) {
            if (YflService.accountService != null) {
                loginWithAccount(activity, YflService.accountService.uid, YflService.accountService.token, resultListener);
            } else {
                resultListener.onResult(1, null, null, null, "账号密码为空！");
            }
        }
        else {
            try {
                // A failure to start LoginActivity is only printed; the login callback is not
                // called in that case.
                Intent intent = new Intent(activity, LoginActivity.class);
                activity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Static bridge used by LoginProgressCallback to reach the private startLogin.
     */
    static void launchLogin(SdkApiImpl sdkApi, Activity activity, boolean useCachedData, LoginCallBack loginCallBack) {
        sdkApi.startLogin(activity, useCachedData, loginCallBack);
    }
    
	@Override
	public void showLoginView(Activity activity, final boolean useCachedData, final LoginCallBack userLoginCallBack) {
        // Until YflService reports initialized, login first repeats initSdk behind a progress
        // dialog, using the activity and ids stored by init. LoginProgressCallback then continues
        // the login when init reports code 0.
        if (!YflService.initialized) {
            final Dialog progressDialog = DialogHelper.showProgress(activity, "", false);
            YflService.initSdk(this.activity, gameId, channelId, sunChannelId, appKey, new LoginProgressCallback(this, progressDialog, activity, useCachedData, userLoginCallBack));
            return;
        }
        startLogin(activity, useCachedData, userLoginCallBack);
	}


    /**
     * Returns false after reporting code 1 when either credential is null; otherwise sends the
     * request and returns true, with the result arriving later through AccountLoginCallback.
     */
    protected boolean loginWithAccount(final Activity activity, String accountName, String password, final ResultListener callback) {
        if (accountName == null || password == null) {
            callback.onResult(1, null, null, null, "账号密码为空！");
            return false;
        }
        UserApiClient.getInstance(activity).login(accountName, password, new AccountLoginCallback(this, callback, accountName, password, activity));
        return true;
    }

    
	@Override
	public YflUserInfo getUserInfo() {
        // Returns null until a login has finished, judged by both the stored record and sdkReady.
        if (YflService.accountService == null || !YflService.sdkReady) {
            return null;
        }
        try {
            YflUserInfo user = new YflUserInfo();
            // Values are read crosswise, as AccountLoginCallback stored them: username comes from
            // the record's uid, uid from its username, the phone number from nickname and the
            // avatar from cardId.
            user.username = YflService.accountService.uid;
            user.uid = YflService.accountService.username;
            user.phoneNumber = YflService.accountService.nickname;
            user.avatar = YflService.accountService.cardId;
            user.password = "";
            user.email = "";
            user.nickName = "";
            user.realName = "";
            user.birthday = "";
            // 是否经过实名认证
            user.isAuthenticated = YflService.accountService.channel != null && !YflService.accountService.channel.equals("");
            // 从身份证中解析出出生日期
            if (user.isAuthenticated) {
                user.birthday = ActionHandler.toBirthday(YflService.accountService.channel);
            }
            return user;
        } catch (Exception e) {
            e.printStackTrace();
        }
		return null;
	}

	@Override
	public void showFloatWindow(Activity activity,boolean show) {
        // Showing needs a finished login; any other case, including show true while logged out,
        // hides the window.
        if (show && YflService.sdkReady && YflService.accountService != null) {
            // The ball is shown only if it is not already showing, but the window is attached to
            // the given activity on every call.
            if (!FloatViewManager.getInstance().isBallShowing()) {
                FloatViewManager.getInstance().showBall();
            }
            FloatViewManager.getInstance().attach(activity);
        } else {
            FloatViewManager.getInstance().hide();
        }
	}

	@Override
	public void showChargeView(Activity activity, YflPayInfo payInfo,final PayCallback callback) {
        // Without a finished login, a tips dialog is shown and its action reports code -1 through
        // ChargeErrorListener.
        if (YflService.accountService == null || !YflService.sdkReady) {
            showPayTipsDialog(activity, "", callback);
            return;
        }
        // A null payInfo, or one whose checkError returns true, shows a dialog with
        // InvalidPayInfoListener instead of starting a charge.
        if (payInfo == null || payInfo.checkError()) {
            ActionCallback dismissCallback = new InvalidPayInfoListener(this, callback);
            BaseDialog dialog = BaseDialog.show(activity, "", dismissCallback);
            dialog.show();
            return;
        }
        startCharge(activity, this.gameId, this.channelId, this.sunChannelId, this.appKey, YflService.accountService.uid, YflService.accountService.username, payInfo, callback);
	}

    public static void startCharge(Activity activity, String gameId, String channelId, String sunChannelId, String key, String uid, String token, YflPayInfo payInfo, final PayCallback callback) {
        // 记录支付回调
        YflService.payCallback = callback;

        // 初始化基础参数
        ChargeParams params = new ChargeParams();
        params.gameId = gameId;
        params.channel = channelId;
        params.sunchannel = sunChannelId;
        params.appSecret = key;
        // params.username takes the uid argument and params.uid the token argument; from
        // showChargeView these are the record's entered username and its server uid.
        params.username = uid;
        params.uid = token;

        // 初始化支付参数
        params.orderId = payInfo.orderId;
        params.amount = payInfo.amount;
        params.productId = payInfo.productId;
        params.productDesc = payInfo.productDesc;
        params.productName = payInfo.productName;
        params.roleId = payInfo.roleId;
        params.roleName = payInfo.roleName;
        params.serverId = payInfo.serverId;
        params.serverName = payInfo.serverName;
        // The default channels are 3, 1, 4, 2. When reserved carries LdCoinRecharge, its value is
        // passed on and the list is left as is. Otherwise, if the init response enables ldCoin, 5
        // is put first, giving 5, 3, 1, 4, 2.
        params.chargeList = new PayChannelList();
        if(payInfo.reserved!=null&&payInfo.reserved.containsKey("LdCoinRecharge")){
        	params.ldCoinRecharge=(String) payInfo.reserved.get("LdCoinRecharge");
        }else if(YflService.initResponse != null && YflService.initResponse.ldCoinEnabled) {
            params.chargeList.add(0, 5);
        }
        // 启动充值界面
        Intent intent = ChargeParams.putParams(params, new Intent(activity, ChargeActivity.class));
        // When putParams returns null no activity starts; the dialog's action reports -1 with
        // empty fields through ChargeDismissListener.
        if (intent != null) {
            activity.startActivity(intent);
        } else {
            BaseDialog dialog = BaseDialog.show(activity, "", new ChargeDismissListener(callback));
            dialog.show();
        }
    }

    private static void showPayTipsDialog(Activity activity, String tips, final PayCallback callback) {
        BaseDialog.show(activity, tips, new ChargeErrorListener(callback, tips)).show();
    }

	@Override
	public void showExitView(Activity activity, final ExitCallBack back) {
		// Confirm reports 0 and cancel reports 1 to the same ExitCallBack.
		ExitDialog exitDialog = DialogHelper.showTipsOnlyNoClose(activity);
        exitDialog.setConfirmCallback(new ExitConfirmListener(this, back));
        exitDialog.setCancelCallback(new ExitCancelListener(this, back));
	}

	@Override
	public void enterGame(Context activity, YflGameInfo roleInfo, EntryCallback callBack) {
        // A missing role or role uid reports code 1, the same code used when no login has
        // finished; both cases return before any request.
        if (roleInfo == null || roleInfo.uid == null || roleInfo.uid.equals("")) {
            if (callBack != null) {
                Logger.d("examplesdk", "");
                callBack.callback(1, "");
            }
            return;
        }
        if (roleInfo == null || !YflService.sdkReady || YflService.accountService == null || YflService.accountService.username == null) {
            if (callBack != null) {
                Logger.d("examplesdk", "");
                callBack.callback(1, "");
            }
            return;
        }
        // The request uses the record's username, which AccountLoginCallback filled with the
        // server uid; EnterGameResultHandler maps the reply to 0, 2 or 3.
        UserApiClient.getInstance(activity).getRoleInfo(YflService.accountService.username, roleInfo, new EnterGameResultHandler(this, callBack));
	}

	@Override
	public void showReLoginView(Activity activity, final LoginCallBack back) {
	}

	@Override
	public void exitGame(Context activity, YflGameInfo roleInfo) {
		
	}


	@Override
	public void DoRelease(final Context activity) {
        // Login state is cleared first, so showFloatWindow below and later isLogin calls treat the
        // user as logged out. The window is hidden on the activity given to init, and the service
        // is stopped through the context passed here.
        YflService.sdkReady = false;
        YflService.accountService = null;
        showFloatWindow(this.activity, false);
        FloatViewManager.getInstance().stop();
        activity.stopService(new Intent(activity, YflService.class));
	}

	@Override
	public boolean isLogin() {
		// True only from a successful login until startLogin, a status code 0 or DoRelease clears
		// sdkReady.
		return YflService.sdkReady;
	}

	@Override
	public void onPause(Activity activity) {
        // Pause and resume each forward the activity to the analytics manager and then hide or
        // show the float view.
        SdkManager.getInstance().onActivityPause(activity);
        YflSdkManger.getInstance().hideFlowView(activity);
	}

	@Override
	public void onResume(Activity activity) {
        SdkManager.getInstance().onActivityResume(activity);
        YflSdkManger.getInstance().showFloatView(activity);
	}
}
