/*
 * Process-wide singleton that starts and binds FlyingBallService for the current activity and
 * relays ball commands to it. The ball field stays null until FlyingBallConnection receives the
 * binder, so any call made before then is skipped. The service is bound through the application
 * context, so whichever activity start saved last can end the binding. stop removes the ball,
 * unbinds and stops the service using the activity and intent saved by start, and drops the
 * singleton so the next getInstance builds a fresh manager.
 */
package com.valtero.sdk.account.ui.floatview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import com.valtero.sdk.account.api.AccountManager;

public class FloatViewManager {

	/************************************单例控制器**********************************************/
	private static FloatViewManager instance = null;

	private FloatViewManager(){
	}

	public static FloatViewManager getInstance(){
		if (instance == null){
			synchronized(FloatViewManager.class){
				instance = new FloatViewManager();
			}
		}

		return instance;
	}

	/************************************类成员****************************************/

	// 悬浮球服务类的引用
	FlyingBallService ball = null;
	// 当前Activity
	Activity activity = null;
	// 启动service的Intent
	private Intent serviceIntent = null;
	// 与悬浮球服务连接的类
	private ServiceConnection connection = new FlyingBallConnection(this);

	/************************************类对外接口方法******************************************/

	public void start(Activity activity){
		// The activity is recorded even when the service is already bound; FlyingBallConnection
		// reads this field when it creates the ball.
		this.activity = activity;
		// 启动并绑定悬浮球服务
		if (ball == null){
			synchronized(FloatViewManager.class){
				try{
					serviceIntent = new Intent(this.activity, FlyingBallService.class);
					this.activity.startService(serviceIntent);
					// startService keeps the service running on its own, and BIND_AUTO_CREATE
					// creates it if needed; the connection callback fills ball later.
					this.activity.getApplicationContext().bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE);
				}
				catch(Exception e){
					e.printStackTrace();
				}
			}
		}
	}

	public void attach(Context context){
		if (ball != null && isBallShowing()){
			// The ball is attached and user info is refreshed only for an activity that is not
			// finishing and whose package is not com.android.flysilkworm.
			if (activity != null && !activity.isFinishing() && !activity.getPackageName().equals("com.android.flysilkworm")){
				ball.attachBall(context);
				AccountManager.getInstance().refreshUserInfo(activity, null);
			}
		}
	}
	
	public void setBallState(boolean focus, boolean flash){
		if (ball != null){
			ball.setBallState(focus, flash);
		}
	}
	
	public void showBall(){
		if (ball != null){
			ball.showBall();
		}
	}
	
	public void hide(){
		if (ball != null){
			ball.detachBall();
		}
	}
	
	public void stop(){
		if (ball != null){
			ball.removeBall();
			// Unbinding and stopping reuse the activity and intent stored by start, so start must
			// have run first.
			activity.getApplicationContext().unbindService(connection);
			activity.stopService(serviceIntent);
			instance = null;
		}
	}
	
	public boolean isBallShowing(){
		if (ball != null){
			return ball.isBallShowing();
		}
		return true;
	}
	
	public void refreshBall(){
		if (ball != null){
			ball.refreshBall();
		}
	}
}
