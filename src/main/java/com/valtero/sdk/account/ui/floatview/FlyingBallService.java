/*
 * Android service that owns at most one FlyingBall and forwards show, attach, detach, state, refresh and
 * remove requests to it; each forwarder does nothing when no ball exists. Clients reach it through
 * the FlyingBallBinder returned from onBind and must call createBall before the other calls take
 * effect. Destroying the service removes the ball.
 */
package com.valtero.sdk.account.ui.floatview;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public class FlyingBallService extends Service {

    private FlyingBall ball = null;
	
    public FlyingBallService() {
	
    }
    
    public void showBall(){
    	if (ball != null){
    		ball.showBall();
    	}
    }
    
    public void createBall(Activity activity){
    	// Repeated calls keep the first ball, so an activity passed later is ignored.
    	if (ball == null){
    		ball = new FlyingBall(activity);
    	}
    }
    
    public void attachBall(Context context){
    	if (ball != null){
    		ball.attachBall(context);
    	}
    }
    
    public void detachBall(){
    	if (ball != null){
    		ball.removeBall();
    	}
    }
    
    public void setBallState(boolean focus, boolean flash){
    	if (ball != null){
    		ball.setBallState(focus, flash);
    	}
    }
    
    public void removeBall(){
    	if (ball != null){
    		ball.removeBall();
    		ball = null;
    	}
    }
    
    public boolean isBallShowing(){
    	if (ball != null){
    		return ball.isBallShowing();
    	}
    	// With no ball this reports true; a caller that then attaches gets nothing, since
    	// attachBall also checks for the ball.
    	return true;
    }
    
    public void refreshBall(){
    	if (ball != null){
    		ball.refreshBall();
    	}
    }
    
    /**
     * 保持与本类的连接，FlyingBallConnection创建时会返回对象
     */
    @Override
    public IBinder onBind(Intent intent) {
    	// Each bind creates a new binder, and every one of them holds this same service instance.
        return new FlyingBallBinder(this);
    }
    
    @Override
    public void onCreate() {
    	super.onCreate();
    }
    
    @Override
    public void onDestroy() {
    	super.onDestroy();
    	removeBall();
    }
}
