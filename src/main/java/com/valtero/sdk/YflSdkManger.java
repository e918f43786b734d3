/*
 * Gives the game one singleton facade over an ISdkApi implementation. init tries to load a plugin
 * implementation and falls back to SdkApiImpl when the config does not load, creation throws, or
 * it returns null. Every other instance call forwards to that implementation and does nothing
 * before init or after DoRelease. The static payment entry point calls SdkApiImpl directly,
 * without the singleton's implementation.
 */
package com.valtero.sdk;

import android.app.Activity;
import android.content.Context;

import com.valtero.sdk.account.api.AnimationCallBack;
import com.valtero.sdk.account.api.EntryCallback;
import com.valtero.sdk.account.api.ExitCallBack;
import com.valtero.sdk.account.api.InitCallBack;
import com.valtero.sdk.account.api.LoginCallBack;
import com.valtero.sdk.account.api.PayCallback;

/**
 * 
 * 中间
 * @description:中间，介于开发组和SDK  一层隔离
 */
public class YflSdkManger {
    /**
     * Null until init and again after DoRelease; every forwarding method checks it.
     */
    private ISdkApi impl;
    private static YflSdkManger instance;
	
    private YflSdkManger() {
    }

    /**
     * Synchronized, so concurrent first calls still create a single instance.
     */
    public synchronized static YflSdkManger getInstance() {
        if (instance == null) {
            instance = new YflSdkManger();
        }
        return instance;
    }

    /**
     * Reorders the arguments for startCharge: gameId, channel and sunChannel come first, then
     * appKey, uid and token.
     */
    public static void showLdPayment(Activity activity, String uid, String token, String gameId, String appKey,
            String channel, String sunChannel, YflPayInfo info, PayCallback callback) {
        SdkApiImpl.startCharge(activity, gameId, channel, sunChannel, appKey, uid, token, info, callback);
    }
    
    
    /**                                      
     * @description 初始化SDK
     * @param activity    必须是activity对象
     * @param appKey 应用Key
     */
    public void init(Activity activity, String appKey, InitCallBack initCallBack){
    	// A second init while an implementation exists is ignored, along with its callback; call
    	// DoRelease first to init again.
    	if(impl != null)
    		return ;
    	try{
    		// The plugin is only created when its config loads; any exception leaves impl null so
    		// the fallback below applies.
    		if(PluginConfigLoader.getInstance().loadPluginConfig(activity)){
    			impl = (ISdkApi)PluginConfigLoader.getInstance().createPluginInstance(activity);
            }
    	}catch(Exception e){
    		e.printStackTrace();
    		impl = null;
    	}
		// The built-in implementation is used whenever no plugin instance was made.
		if(impl == null)
		{
			impl = new SdkApiImpl();
		}
		impl.init(activity, appKey, initCallBack);
    }
    
    /**
     * Hiding and showing the float view both go through showFloatWindow, with false and true.
     */
    public void hideFlowView(Activity activity) {
    	if(impl != null)
    		impl.showFloatWindow(activity, false);
    }
    
    public void showChargeView(Activity activity, YflPayInfo charegInfo,
			PayCallback payCallback) {
    	if(impl != null)
    		impl.showChargeView(activity, charegInfo, payCallback);
    }

    /**
     * 退出sdk，包括界面和用户信息
     * @param activity 当前运行中的activity
     * @param callBack 执行完操作之后的回调
     */
	public void showExitView(Activity activity, ExitCallBack callBack) {
    	if(impl != null)
    		impl.showExitView(activity, callBack);
    }



	public void showFloatView(Activity activity) {
    	if(impl != null)
    		impl.showFloatWindow(activity, true);
    }
    
    public void enterGame(Context context, YflGameInfo gameInfo,
			EntryCallback entryCallback) {
    	if(impl != null)
    		impl.enterGame(context, gameInfo, entryCallback);
    }
    
    /**
     * Releases the implementation and clears it, so later calls do nothing until init runs again.
     */
    public void DoRelease(Context context)
    {
    	if(impl != null)
    	{
    		impl.DoRelease(context);
    		impl = null;
    	}
    }

    public void onResume(Activity activity) {
    	if(impl != null)
    		impl.onResume(activity);
    }


	public void onPause(Activity activity) {
    	if(impl != null)
    		impl.onPause(activity);
    }

    public void onDestroy(Activity activity) {
    }

    public void animation(Activity activity, AnimationCallBack animationCallBack) {
    }

    /**
     * 显示登录界面
     */
    public void showLoginView(Activity activity, LoginCallBack loginCallBack) {
        // This overload passes false for useCachedData.
        if (impl != null) {
            impl.showLoginView(activity, false, loginCallBack);
        }
    }

    /**
     * @description 显示登录界面
     */
    public void showLoginView(Activity activity, boolean useCachedData, LoginCallBack loginCallBack) {
        if (impl != null) {
            impl.showLoginView(activity, useCachedData, loginCallBack);
        }
    }

    /**
     * 重新登录
     *
     * @param activity
     * @param loginCallBack
     */
    public void showReLoginView(Activity activity, LoginCallBack loginCallBack) {
        if (impl != null) {
            impl.showReLoginView(activity, loginCallBack);
        }
    }

    public void showLogoutView(Activity activity, LoginCallBack loginCallBack) {
    }


    /**
     * 获取用户信息
     */
    public YflUserInfo getUserInfo() {
        // Returns null before init or after DoRelease.
        if (impl != null) {
            return impl.getUserInfo();
        } else {
            return null;
        }
    }



}
