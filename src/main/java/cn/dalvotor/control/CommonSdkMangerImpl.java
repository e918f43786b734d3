/*
 * Lazily created singleton that implements ISdkManager and passes almost every call to one
 * CommonSdkImpl, adding a few checks of its own. It keeps an Activity and a Context captured
 * during initialisation, so initGamesApi or initCommonSdk must run before the methods that read
 * them, such as the lifecycle callbacks, onActivityResult, onNewIntent and the channel-id checks.
 * Several lifecycle methods pass the stored activity instead of their argument, so the delegate
 * sees the first activity given to initCommonSdk. Payment, login, statistics and permission calls
 * go straight through after light parameter handling.
 */
package cn.dalvotor.control;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import cn.dalvotor.commonsdk.GmPageActivity;
import cn.dalvotor.commonsdk.ISdkManager;
import cn.dalvotor.commonsdk.api.CommonSdkCallBack;
import cn.dalvotor.commonsdk.api.CommonSdkPermissionCallBack;
import cn.dalvotor.commonsdk.api.CommonSdkRealNameCallBack;
import cn.dalvotor.commonsdk.api.DALVOTORCallback;
import cn.dalvotor.commonsdk.api.IChannelInterface;
import cn.dalvotor.commonsdk.entry.CommonBackLoginInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkChargeInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkExtendData;
import cn.dalvotor.commonsdk.entry.CommonSdkInitInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkLoginInfo;
import cn.dalvotor.commonsdk.util.Logger;
import cn.dalvotor.commonsdk.util.ToastUtil;
import cn.dalvotor.control.entry.CommonSdkChanleId;
import cn.dalvotor.control.util.DeviceInfo;

public class CommonSdkMangerImpl implements ISdkManager {
   /**
    * Created on the first getInstance call and reused after that.
    */
   private static CommonSdkMangerImpl instance;
   /**
    * Set only by the first initCommonSdk call; later calls keep the original activity.
    */
   private Activity activity;
   /**
    * Filled by initCommonSdk only while still null, but initGamesApi overwrites it with the
    * Application, so calling initGamesApi first keeps the Application as the context.
    */
   private Context context;
   private CommonSdkImpl sdkImpl = new CommonSdkImpl();

   /**
    * Synchronized, so threads making the first call at the same time still share a single
    * instance.
    */
   public static synchronized CommonSdkMangerImpl getInstance() {
      if(instance == null) {
         instance = new CommonSdkMangerImpl();
      }

      return instance;
   }

   @Override
   public void applyForPermission(Activity context, String[] permissinos, CommonSdkPermissionCallBack callback) {
      this.sdkImpl.applyForPermission(context, permissinos, callback);
   }

   @Override
   public void controlFlowView(Activity context, boolean flag) {
      // The delegate's controlFlow runs first; then true is treated as a resume and false as a
      // pause, each going through this class's own lifecycle methods.
      this.sdkImpl.controlFlow(context, flag);
      if(flag) {
         Log.i("commonsdk", "onResume");
         this.onResume(context);
      } else {
         Log.i("commonsdk", "onPause");
         this.onPause(context);
      }

   }

   @Override
   public String getCurrentCommonSdkVersionName() {
      // Fixed version of this manager layer, separate from getCurrentVersionName, which returns
      // the delegate's static VersionName.
      return "2.0.1";
   }

   @Override
   public String getCurrentUserId(Activity context) {
      // The login-info singleton's userId wins; the delegate's user id is used only when that one
      // is null or empty.
      String userId = CommonBackLoginInfo.getInstance().userId;
      if(TextUtils.isEmpty(userId)) {
         userId = this.sdkImpl.getUserId();
      }

      return userId;
   }

   @Override
   public String getCurrentVersionName() {
      return CommonSdkImpl.VersionName;
   }

   @Override
   public String getKKKChanleId(Context context) {
      return DeviceInfo.getChannelCode(context);
   }

   @Override
   public String getOrderId() {
      return this.sdkImpl.getOrderId();
   }

   @Override
   public int getPlatformChanleId(Context context) {
      return DeviceInfo.getPlatformChannelId(context);
   }

   @Override
   public String getPlatformChannelName() {
      return this.sdkImpl.getChannelID();
   }

   @Override
   public int getUserAge() {
      // Reads the context stored during initialisation and returns 18 for the DALVOTOR channel and
      // 0 for every other channel.
      if(DeviceInfo.getPlatformChannelId(this.context) == CommonSdkChanleId.DALVOTOR) {
         return 18;
      }

      return 0;
   }

   @Override
   public void getVipGrade(DALVOTORCallback callback) {
      DeviceInfo.getPlatformChannelId(this.context);
   }

   @Override
   public void go2SwitchEnvironment(Activity activity) {
      this.sdkImpl.go2SwitchEnvironment(activity);
   }

   @Override
   public void goToSetting(Activity activity) {
      this.sdkImpl.goToSetting(activity);
   }

   @Override
   public boolean hasExitView(Context activity) {
      return this.sdkImpl.hasExitView();
   }

   @Override
   public boolean logOut(Activity context) {
      return this.sdkImpl.logout(context);
   }

   @Override
   public void initCommonSdk(Activity context, CommonSdkInitInfo info, CommonSdkCallBack callback) {
      // Both stored references are filled only while empty, so a second call with another activity
      // leaves the first one in place.
      if(this.context == null) {
         this.context = context;
      }

      if(this.activity == null) {
         this.activity = context;
      }

      if(this.sdkImpl == null) {
         Logger.d("mImpl == null");
      }

      this.sdkImpl.init(context, info, callback, null);
   }

   @Override
   public void initGamesApi(Application application) {
      // Replaces any context set earlier, including an activity stored by initCommonSdk.
      this.context = application;
      this.sdkImpl.initGamesApi(application);
   }

   @Override
   public void initPluginInAppcation(Application application, Context context) {
      this.sdkImpl.initPluginInAppcation(application, context);
   }

   @Override
   public void initPluginInAppcation(Context context) {
      this.sdkImpl.initPluginInAppcation(context);
   }

   @Override
   public void initWelcomeActivity(Activity context, DALVOTORCallback callback) {
      Logger.d("initWelcomeActivity");
      this.sdkImpl.initWelcomeActivity(context, callback);
   }

   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      Log.i("commonsdk", "onActivityResult");
      // Passes the activity stored at initialisation, since this callback receives no activity of
      // its own.
      this.sdkImpl.onActivityResult(this.activity, requestCode, resultCode, data);
   }

   @Override
   public void onConfigurationChanged(Configuration newConfig) {
      if(DeviceInfo.getPlatformChannelId(this.context) == CommonSdkChanleId.SY185) {
         this.sdkImpl.onConfigurationChanged(newConfig);
      } else {
         this.sdkImpl.onConfigurationChanged(newConfig);
      }
   }

   @Override
   public void onDestroy(Activity context) {
      System.out.println("*********释放接口调用*******");
      // With a null activity only the log line is printed and release is skipped.
      if(context == null) {
         return;
      }

      this.sdkImpl.DoRelease(context);
   }

   @Override
   public void onNewIntent(Intent intent) {
      this.sdkImpl.onNewIntent(this.activity, intent);
   }

   @Override
   public void onPause(Activity context) {
      // Forwards the stored activity, not the argument. onRestart, onResume and onStop do the
      // same, while onStart passes its argument through.
      this.sdkImpl.onPause(this.activity);
   }

   @Override
   public void onRestart(Activity context) {
      this.sdkImpl.onRestart(this.activity);
   }

   @Override
   public void onResume(Activity context) {
      this.sdkImpl.onResume(this.activity);
   }

   @Override
   public void onStart(Activity context) {
      this.sdkImpl.onStart(context);
   }

   @Override
   public void onStop(Activity context) {
      this.sdkImpl.onStop(this.activity);
   }

   @Override
   public void onWindowFocusChanged() {
      // These channel-specific calls run only when the delegate also implements IChannelInterface.
      // Otherwise the call does nothing; showReLoginBefore and updateApk follow the same rule.
      if(this.sdkImpl instanceof IChannelInterface) {
         ((IChannelInterface)this.sdkImpl).onWindowFocusChanged();
      }

   }

   @Override
   public void openGmPage(Context context, String url) {
      if(context == null) {
         return;
      }

      // An empty or null url shows a toast and starts nothing.
      if(TextUtils.isEmpty(url)) {
         ToastUtil.show(context, "url为空");
      } else {
         Intent intent = new Intent();
         intent.setClass(context, GmPageActivity.class);
         // The package manager reports whether GmPageActivity is declared for this app. An empty
         // result shows a toast instead of starting an activity that could not be resolved.
         if(context.getPackageManager().queryIntentActivities(intent, 0).size() == 0) {
            ToastUtil.show(context, "GmPageActivity未配置");
         } else {
            // The url travels to the page under the gm_url extra key.
            intent.putExtra("gm_url", url);
            context.startActivity(intent);
         }
      }

   }

   @Override
   public void openImmersive() {
      this.sdkImpl.openImmersive();
   }

   @Override
   public void postGiftCode(String giftCode) {
      if(DeviceInfo.getPlatformChannelId(this.context) == CommonSdkChanleId.Mzw) {
         TextUtils.isEmpty(giftCode);
      }

   }

   @Override
   public void sendExtendData(Activity context, CommonSdkExtendData data) {
      Log.d("commonsdk", "****角色进入统计接口**");
      // Data is submitted only when both userMoney and vipLevel are non-empty. Otherwise nothing
      // is sent, and the warning toast is posted through runOnUiThread so it appears on the UI
      // thread even when this is called from another thread.
      if(!TextUtils.isEmpty(data.getUserMoney()) && !TextUtils.isEmpty(data.getVipLevel())) {
         this.sdkImpl.submitExtendData(context, data);
      } else {
         context.runOnUiThread(new MissingParamsToast(this, context));
      }
   }

   @Override
   public void sendExtendDataRoleCreate(Activity context, CommonSdkExtendData data) {
      Log.d("commonsdk", "****角色创建统计接口**");
      this.sdkImpl.sendExtendDataRoleCreate(context, data);
   }

   @Override
   public void sendExtendDataRoleHonor(Activity context, CommonSdkExtendData data) {
      Log.d("commonsdk", "****角色信息统计接口**");
      this.sdkImpl.sendExtendDataRoleHonor(context, data);
   }

   @Override
   public void sendExtendDataRoleLevelUpdate(Activity context, CommonSdkExtendData data) {
      Log.d("commonsdk", "****角色升级统计接口**");
      this.sdkImpl.sendExtendDataRoleLevelUpdate(context, data);
   }

   @Override
   public void sendExtendDataRoleMsg(Activity context, CommonSdkExtendData data) {
      Log.d("commonsdk", "****角色信息统计接口**");
      this.sdkImpl.sendExtendDataRoleMsg(context, data);
   }

   @Override
   public void sendExtendDataRoleTask(Activity context, CommonSdkExtendData data) {
      Log.d("commonsdk", "****角色信息统计接口**");
      this.sdkImpl.sendExtendDataRoleTask(context, data);
   }

   @Override
   public void share(String description, String shareCode) {
      this.sdkImpl.share(description, shareCode);
   }

   @Override
   public boolean shouldShowRequestPermissionRationaleCompat(Activity context, String permissino) {
      return this.sdkImpl.shouldShowRequestPermissionRationaleCompat(context, permissino);
   }

   @Override
   public void showChargeView(Activity context, CommonSdkChargeInfo info) {
      System.out.println("进行充值");
      ToastUtil.show(context, "进行充值！");
      // Description and product id are only printed, each one only when present.
      if(info.getDes() != null) {
         System.out.println(info.getDes());
      }

      if(info.getProductId() != null) {
         System.out.println(info.getProductId());
      }

      // Moves the caller's callback payload into callBackInfoCP and blanks callBackInfo before
      // charging. Example: callBackInfo "abc" becomes callBackInfoCP "abc" with callBackInfo "".
      // getCallBackInfo must not return null here, because the String copy constructor throws on
      // null.
      info.setCallBackInfoCP(new String(info.getCallBackInfo()));
      info.setCallBackInfo("");
      this.sdkImpl.charge(context, info);
   }

   @Override
   public boolean showExitView(Activity context) {
      return this.sdkImpl.showExitView(context);
   }

   @Override
   public void showLoginView(Activity context, CommonSdkLoginInfo info) {
      Log.i("commonsdk", "showLoginView");
      this.sdkImpl.login(context, info);
   }

   public boolean showPersonView(Activity activity) {
      return this.sdkImpl.showPersonView(activity);
   }

   @Override
   public void showReLoginBefore(Activity context) {
      if(this.sdkImpl instanceof IChannelInterface) {
         ((IChannelInterface)this.sdkImpl).showReLoginBefore(context);
      }

   }

   @Override
   public void showReLogionView(Activity context, CommonSdkLoginInfo info) {
      Log.i("commonsdk", "showReLogionView");
      this.sdkImpl.reLogin(context, info);
   }

   @Override
   public void showRealNameActivity(Activity activity, CommonSdkRealNameCallBack listener) {
      this.sdkImpl.showRealNameActivity(activity, listener);
   }

   @Override
   public void startAdvert(Activity activity) {
      this.sdkImpl.startAdvert(activity);
   }

   @Override
   public void sysUserId(String userId) {
      this.sdkImpl.sysUserId(userId);
   }

   @Override
   public void updateApk(Context context, boolean forceUpdate, Handler handler) {
      Log.d("commonsdk", "****升级apk接口**");
      if(this.sdkImpl instanceof IChannelInterface) {
         ((IChannelInterface)this.sdkImpl).updateApk(context, forceUpdate, handler);
      }

      this.getPlatformChanleId(context);
   }
}
