/*
 * Hosts the game as a web page in a full-screen WebView and connects it to a native SDK for login,
 * payment, exit and lifecycle events. onCreate builds the view stack and starts the SDK with
 * sdkCallBack, then fetches the game URL on a worker thread. When the response has code 0 and a
 * non-empty app_game_url, initWeb runs on the UI thread, installs the JavaScript bridge and loads
 * the page. Login results reach the page through the static mHandler and jsBridge, and the WebView
 * becomes visible on a successful login. Relogin and logout callbacks clear the cache and fetch
 * the URL again, and a connectivity receiver hides the page while offline and reloads url when a
 * network returns.
 */
package com.dalvotor.gameclient;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.dalvotor.commonsdk.CommonSdkManger;
import cn.dalvotor.commonsdk.api.CommonSdkCallBack;
import cn.dalvotor.commonsdk.entry.CommonLocation;
import cn.dalvotor.commonsdk.entry.CommonSdkChargeInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkExtendData;
import cn.dalvotor.commonsdk.entry.CommonSdkInitInfo;
import cn.dalvotor.commonsdk.entry.ResultInfo;
import cn.dalvotor.commonsdk.util.Logger;
import cn.dalvotor.commonsdk.util.SpUtils;
import cn.dalvotor.commonsdk.util.ThreadManager;
import cn.dalvotor.commonsdk.util.UIUtil;
import cn.dalvotor.control.api.ApiClient;

import com.dalvotor.commonsdk_platformsdk.components.DalvotorH5ClientRecceiver;
import com.dalvotor.commonsdk_platformsdk.components.JsBridge;
import com.dalvotor.commonsdk_platformsdk.components.NativeMethod;
import com.dalvotor.commonsdk_platformsdk.model.DataConvert;
import com.dalvotor.commonsdk_platformsdk.ui.LoadingOverlay;
import com.dalvotor.commonsdk_platformsdk.ui.MyWebView;
import com.dalvotor.commonsdk_platformsdk.util.PhoneInfo;
import com.brilalix.dalvotor.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("all")
public class MainActivity extends Activity {
	public final static String TAG = "commonsdkH5Client";
	private CommonSdkManger manger;
	private Activity activity;
	private MyWebView webView;
	private RelativeLayout rootLayout;
	private View backgroundView;
	private Handler permissionHandler;
	/**
	 * Full-screen overlay that is hidden until a login fails. It is added last in initView so it
	 * sits above the WebView and catches taps, and a tap reopens the SDK login and hides the
	 * overlay again.
	 */
	private static View reloginview;
	/**
	 * Set from the userId in a successful login result, falling back to the SDK's current user id,
	 * and reset to empty on logout.
	 */
	public static String uid = "";
	/**
	 * Static so that the static mHandler can reach the page. It is assigned in onCreate, so it is
	 * null until that has run.
	 */
	public static JsBridge jsBridge;
	public static Activity mActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (getActionBar() != null) {
			getActionBar().hide();
		}
		getWindow()
				.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		LinearLayout contentView = new LinearLayout(this);
		// The drawable is looked up by name at runtime. This content view is replaced when
		// initView calls setContentView.
		contentView.setBackgroundResource(getResources().getIdentifier("dalvotor_welecome", "drawable", getPackageName()));
		setContentView(contentView);
		activity = this;
		mActivity = this;
		// The order matters: initView creates webView, which JsBridge.getInstance needs, and
		// initNativeSdk sets manger and info before initParam's worker thread reads manger.
		initView();
		initNativeSdk();
		initParam();
		jsBridge = JsBridge.getInstance(activity, webView);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			window.setStatusBarColor(Color.parseColor("#000000"));
		}
		IntentFilter connectionIntentFilter = new IntentFilter();
		connectionIntentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		// connectionReceiver and mChargeReceiver are both unregistered in onDestroy.
		registerReceiver(connectionReceiver, connectionIntentFilter);
		IntentFilter chargeIntentFilter = new IntentFilter(
				"cn.dalvotor.charge.widget");
		mChargeReceiver = new DalvotorH5ClientRecceiver();
		registerReceiver(mChargeReceiver, chargeIntentFilter);
	}

	/**
	 * Starts the SDK with sdkCallBack, which receives every init, login, logout, charge and exit
	 * result. It also fills the charge template info, whose uid is set later in loginOnFinish.
	 */
	private void initNativeSdk() {
		CommonSdkInitInfo initInfo = new CommonSdkInitInfo();
		initInfo.setLandScape(false);
		initInfo.setLocation(CommonLocation.LOCATION_RIGHT_CENTER_VERTICAL);
		initInfo.setRate(10);
		initInfo.setProductName("元宝");
		initInfo.setDebug(false);
		manger = CommonSdkManger.getInstance();
		manger.initCommonSdk(this, initInfo, sdkCallBack);
		Log.e("dalvotor", "channel: " + manger.getChanleId(this));
		info = new CommonSdkChargeInfo();
		info.setServerId("123");
		info.setRoleId("11");
		info.setRoleName("角色名");
		info.setRate(10);
		info.setProductName("元宝");
		info.setServerName("服务器名");
		info.setCallBackInfo("");
		info.setProductId("1");
		info.setCallbackURL("http://game-notify.example/platform_api/pay_notify.php");
		info.setLastMoney("0");
		info.setRoleLevel("22");
		info.setSociaty("帮派名字");
		info.setVipLevel("2");
	}

	@SuppressLint("ResourceType")
	private void initView() {
		reloginview = new View(this);
		LinearLayout.LayoutParams reParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		reloginview.setLayoutParams(reParams);
		reloginview.setVisibility(View.GONE);
		reloginview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Logger.d("识别到点击事件");
				CommonSdkManger.getInstance().showLoginView(MainActivity.this,null);
				reloginview.setVisibility(View.GONE);
			}
		});
		webView = new MyWebView(this);
		rootLayout = new RelativeLayout(this);
		RelativeLayout.LayoutParams rootparams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		backgroundView = View.inflate(this, R.layout.activity_main, null);
		rootLayout.addView(backgroundView, rootparams);
		rootLayout.addView(webView, rootparams);
		// INVISIBLE rather than GONE keeps the WebView laid out at full size while the background
		// shows through until login.
		webView.setVisibility(View.INVISIBLE);
		setContentView(rootLayout);
		rootLayout.addView(reloginview, rootparams);
	}

	/**
	 * Runs on a ThreadManager worker because getgameurl blocks. The request carries the SDK
	 * channel name, the game and package ids from manifest meta-data, shell_version and the device
	 * uuid.
	 */
	private void initParam() {
		ThreadManager.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				HashMap<String, String> params = new HashMap<>();
				params.put("channel", manger.getPlatformChannelName());
				// getMetaInt returns an int, and appending "" turns it into the string value the
				// params map needs.
				params.put("game_id", PhoneInfo.getMetaInt(activity,"DALVOTOR_GAMEID")+"");
				params.put("package_id", PhoneInfo.getMetaInt(activity,"DALVOTOR_ChanleId")+"");
				params.put("shell_id", shell_version + "");
				params.put("shell_uuid", PhoneInfo.getInstance(activity).uuidstr);

				// 一直重试，直到拿到游戏链接
				while (true) {
					ResultInfo info = ApiClient.getInstance(activity).getgameurl(params);
					if (0 == info.code) {
						try {
							JSONObject jsonObject = new JSONObject(info.data);
							String fromId = jsonObject.optString("from_id","");
							// An empty or missing from_id leaves any earlier key_channelid value
							// unchanged.
							if (!TextUtils.isEmpty(fromId)) {
								SpUtils.setStringValue(activity, "key_channelid", fromId);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						Logger.d("返回结果："+info.toString());
						// checkResult still runs on the worker thread, which is why it uses
						// toastShortOnMain and runUI for anything that touches the UI.
						checkResult(info);
						break;
					}
					Logger.d("拿取链接失败,正在重试");
				}
			}
		});
	}

	/**
	 * Reads app_game_url from the response into the url field. optString returns "" when the key
	 * is absent, so data such as {"x":1} takes the "not configured" toast path and nothing loads.
	 * Malformed JSON leaves url at its previous value.
	 */
	private void checkResult(ResultInfo info) {
		if (0 != info.code) {
			UIUtil.toastShortOnMain(this,"获取游戏链接失败");
			return;
		}
		try {
			JSONObject jsonObject = new JSONObject(info.data);
			url = jsonObject.optString("app_game_url");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if(TextUtils.isEmpty(url)){
			UIUtil.toastShortOnMain(this,"服务器未配置游戏链接");
			return;
		}

		// The WebView must be configured and loaded on the UI thread.
		UIUtil.runUI(activity, new Runnable() {
			@Override
			public void run() {
				initWeb();
			}
		});
	}

	/**
	 * Runs again after every successful refetch triggered by relogin or logout, reinstalling the
	 * interface and clients before loading url. The page sees the bridge as the global
	 * dalvotorWebview.
	 */
	private void initWeb() {
		webView.addJavascriptInterface(jsBridge, "dalvotorWebview");
		webView.setLayerType(View.LAYER_TYPE_HARDWARE,null);//开启硬件加速
		webView.setWebViewClient(new WebViewClient(){

			/**
			 * 页面即将加载
			 */
			@Override
			public boolean shouldOverrideUrlLoading(WebView webView, String url) {
				Log.d("dalvotor","准备加载:"+url);
				// Returning false lets the WebView load each navigation itself instead of handing
				// it to another app.
				return false;
			}

			/**
			 * 开始加载链接
			 */
			@Override
			public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
				super.onPageStarted(webView, url, bitmap);
				Log.d("dalvotor","开始加载"+url);
			}

			/**
			 *链接加载完成
			 */
			@Override
			public void onPageFinished(WebView webView, String url) {
				super.onPageFinished(webView, url);
				Logger.d("结束加载:"+url);
			}
		});
		webView.setWebChromeClient(new WebChromeClient(){

			@Override
			public void onProgressChanged(WebView webView, int newProgress) {
				super.onProgressChanged(webView, newProgress);
				Logger.d("进度.."+newProgress);
			}

			@Override
			public boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult) {
				return super.onJsAlert(webView, url, message, jsResult);
			}

			@Override
			public boolean onJsConfirm(WebView webView, String url, String message, JsResult jsResult) {
				return super.onJsConfirm(webView, url, message, jsResult);
			}

		});
		// url is written by checkResult on the worker thread before runUI posts this call.
		webView.loadUrl(url);
	}

	/**
	 * Reports role details to the SDK using the fixed values below.
	 */
	private void sendExtData() {
		CommonSdkExtendData extendData = new CommonSdkExtendData();
		extendData.setRoleId("123");
		extendData.setRoleName("角色名");
		extendData.setRoleLevel("33");
		extendData.setServceId("333");
		extendData.setServceName("所在服名");
		extendData.setVipLevel("1");
		extendData.setUserMoney("100");
		manger.sendExtendData(this, extendData);
	}

	/**
	 * The charge template built in initNativeSdk; loginOnFinish sets its uid.
	 */
	CommonSdkChargeInfo info;
	DalvotorH5ClientRecceiver mChargeReceiver;
	/**
	 * Stays empty until the first successful fetch, and the connectivity receiver reloads whatever
	 * value it holds.
	 */
	String url = "";
	/**
	 * Sent to the server as shell_id in initParam.
	 */
	public static final int shell_version = 1;

	/**
	 * Static handler that forwards SDK events to the page on mActivity's UI thread. what 0
	 * converts the raw login JSON in msg.obj with DataConvert and passes it with code "1". what 1
	 * passes a payment notice with code "3" and no data. Any other what is ignored.
	 */
	public static Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					mActivity.runOnUiThread(new Runnable() {
						public void run() {
							String jsonStr = DataConvert.loginData((String) msg.obj);
							jsBridge.commonJsMethod(NativeMethod.LOGIN, "1", jsonStr);
						}
					});
					break;
				case 1:
					mActivity.runOnUiThread(new Runnable() {
						public void run() {
							jsBridge.commonJsMethod(NativeMethod.PAY, "3", null);
						}
					});
					break;
			}
		}

	};


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed. If the channel provides its own exit view the SDK shows it,
		// otherwise showExitView is used. Other keys get the default handling.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			if (manger.hasExitView(this)){
				manger.ShowExitView(this);
			}else{
				showExitView(mActivity);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Non-null while the dialog built by showExitView is open, so a repeated back press does not
	 * open a second one.
	 */
	private AlertDialog exitDialog;

	/**
	 * The dialog cannot be cancelled, so only its two buttons close it. Both buttons reset
	 * exitDialog: "继续游戏" simply dismisses it, and "退出游戏" finishes the activity and ends the
	 * process.
	 */
	public void showExitView(final Activity context) {
		if (exitDialog != null) {
			Log.d("dalvotor","已弹出");
			return;
		}
		AlertDialog.Builder builder = null;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			builder = new AlertDialog.Builder(
					context, android.R.style.Theme_Material_Light_Dialog_Alert);
		} else{
			builder = new AlertDialog.Builder(
					context, AlertDialog.THEME_HOLO_LIGHT);
		}
		builder.setMessage("确定退出游戏?");
		builder.setCancelable(false);
		builder.setPositiveButton("继续游戏", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Log.d("dalvotor","点击了继续游戏");
				exitDialog = null;
			}
		});
		builder.setNeutralButton("退出游戏", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Log.d("dalvotor","点击了退出游戏");
				exitDialog =null;
				context.finish();
				android.os.Process.killProcess(android.os.Process.myPid());
				System.exit(0);
			}
		});
		exitDialog = builder.create();
		exitDialog.show();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		CommonSdkManger.getInstance().onNewIntent(intent);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	/**
	 * Each lifecycle override from here on calls the framework first and then forwards the event
	 * to the SDK singleton.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		CommonSdkManger.getInstance().onStart(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		CommonSdkManger.getInstance().onRestart(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Passes true here and false in onPause, pairing the SDK view control with the WebView's
		// own resume and pause.
		CommonSdkManger.getInstance().controlFlowView(this, true);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			webView.onResume();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		CommonSdkManger.getInstance().controlFlowView(this, false);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			webView.onPause();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		CommonSdkManger.getInstance().onStop(this);
	}

	/**
	 * Destroys the WebView and unregisters both receivers registered in onCreate before the
	 * framework teardown. It then releases the SDK and exits the process.
	 */
	@Override
	protected void onDestroy() {
		if (webView != null) {
			webView.destroy();
		}
		if (connectionReceiver != null) {
			unregisterReceiver(connectionReceiver);
		}
		if (mChargeReceiver != null) {
			unregisterReceiver(mChargeReceiver);
		}
		super.onDestroy();
		CommonSdkManger.getInstance().DoRelease(this);
		System.exit(0);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		CommonSdkManger.getInstance().onConfigurationChanged(newConfig);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		CommonSdkManger.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Receives every SDK result. View changes in these callbacks are posted with runOnUiThread.
	 */
	private CommonSdkCallBack sdkCallBack = new CommonSdkCallBack() {

		@Override
		public void ReloginOnFinish(String message, int code) {

			// Codes 0, 3 and 4 clear the web cache and fetch the game URL again, which reloads the
			// page through initWeb. Code 1 and any unlisted code do nothing.
			switch (code) {
			case 0:
			case 3:// 收到回调，立即退出游戏回到登陆页面，让用户重新调用sdk登陆页面
				Logger.d("收到回调，立即退出游戏回到登陆页面，让用户重新调用sdk登陆页面");
				MainActivity.this.webView.clearCache(true);
				initParam();
				break;
			case 1:
				break;
			case 4:
				MainActivity.this.webView.clearCache(true);
				initParam();
				break;
			}
		}

		@Override
		public void realNameOnFinish(int age) {
			System.out.println("age:" + age);
		}

		@Override
		public void loginOnFinish(String message, int code) {
			// A failed login puts reloginview on top so the next tap reopens the SDK login.
			if (code != 0) {
				Logger.d("正在准备重新登录");
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						reloginview.setVisibility(View.VISIBLE);
						reloginview.bringToFront();
					}
				});
			} else {
				try {
					JSONObject jsonObj = new JSONObject(message);
					// getString and getInt throw when userId or platformChanleId is missing. Such
					// a message jumps to the catch, skips the toast and the page handoff, and
					// leaves the WebView hidden.
					uid = jsonObj.getString("userId");
					Logger.d("uid: " + uid, "commonsdk");
					int channelId = jsonObj.getInt("platformChanleId");
					Toast.makeText(MainActivity.this, "登录成功！",
							Toast.LENGTH_SHORT).show();
					// An empty userId falls back to the SDK's current user. If that is also empty
					// the login view is reopened, but the steps below still run with the empty
					// uid.
					if (TextUtils.isEmpty(uid)) {
						uid = manger.getCurrentUserId(MainActivity.this);
						if (TextUtils.isEmpty(uid)) {
							manger.showLoginView(MainActivity.this,null);
						}
					}
					info.setUid(uid);
					Logger.d("onLoginSuc");
					Message msg = new Message();
					msg.obj = message;
					msg.what = 0;
					// Sends the raw login JSON to mHandler as what 0 after 1000 ms, which delivers
					// it to the page.
					mHandler.sendMessageDelayed(msg, 1000);
					activity.runOnUiThread(new Runnable() {
						public void run() {
							webView.setVisibility(View.VISIBLE);
						}
					});
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void initOnFinish(String message, int code) {
			System.out.println(message);
			Logger.d("initOnFinish:" + message + " code:" + code);
		}

		@Override
		public void getAdultOnFinish(String message, int code) {
		}

		@Override
		public void exitViewOnFinish(String message, int code) {
			// A code-0 result finishes the activity, and onDestroy then exits the process.
			if (code == 0) {
				MainActivity.this.finish();
			}
		}

		@Override
		public void chargeOnFinish(String message, int code) {
			if (code == 0) {
				Logger.d("chargeOnFinish:" + message);
			}
		}

		@Override
		public void logoutOnFinish(String message, int code) {
			// A successful logout clears uid and tells the page with code "2". It then clears the
			// cache and fetches the URL again so the page reloads.
			if (code == 0) {
				uid = "";
				jsBridge.commonJsMethod(NativeMethod.LOGOUT, "2",
						"{\"statusCode\":0,\"status\":\"注销\"}");
				MainActivity.this.webView.clearCache(true);
				initParam();
			}
		}

	};
	/**
	 * Starts true, so a broadcast while a network is up does nothing. It becomes false only after
	 * a broadcast with no network, and the next connected broadcast then reloads url.
	 */
	private boolean isConnect = true;
	@SuppressLint("MissingPermission")
	BroadcastReceiver connectionReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			boolean isMobile = false;
			// getNetworkInfo returns null for a network type the device lacks. The resulting
			// exception is caught and treated as mobile connected, so a device without a mobile
			// radio never takes the offline branch.
			try {
				isMobile = mobNetInfo.isConnected();
			} catch (Exception e) {
				Logger.d("当前为模拟器");
				isMobile = true;
			}
			if (!isMobile && !wifiNetInfo.isConnected()) {
				Logger.d("unconnect");
				// Below Honeycomb the offline state is not recorded, so isConnect stays true and
				// no reload follows.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					webView.setVisibility(View.INVISIBLE);
					LoadingOverlay.show(MainActivity.this);
					Toast.makeText(MainActivity.this, "网络连接发生异常，请检查网络", Toast.LENGTH_LONG).show();
					isConnect = false;
				}
			} else {
				if (!isConnect) {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
						webView.setVisibility(View.VISIBLE);
						LoadingOverlay.hide();
					}
					isConnect = true;
					webView.loadUrl(url);
				}
			}
		}
	};
}
