/*
 * Shows a full-screen splash drawable for one second, then starts the activity class named in
 * manifest meta-data and finishes itself. When no splash drawable is found it forwards at once.
 */
package com.dalvotor.gameclient;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.widget.LinearLayout;

public class SplashActivity extends Activity {

    private Context context;
    private boolean hasCompleteSplash = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getActionBar() != null) {
            getActionBar().hide();
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        initView();
        context = this;
    }

	/**
	 * Resolves the target activity by name. If the name is "", Class.forName throws
	 * ClassNotFoundException, which is only printed, so the splash stays on screen.
	 */
	public void goGameActivity() {
		try {
			Class mainClass = Class.forName(getMainActivityName(SplashActivity.this));
			Intent intent = new Intent(SplashActivity.this, mainClass);
			startActivity(intent);
			finish();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads the target activity class name from the application's manifest meta-data. It returns
	 * "" if the package lookup fails.
	 */
	public String getMainActivityName(Context ctx) {
		PackageManager pManager = ctx.getPackageManager();
		String mainActivityName = "";
		try {
			ApplicationInfo appInfo = pManager.getApplicationInfo(
					ctx.getPackageName(), PackageManager.GET_META_DATA);
			mainActivityName = appInfo.metaData.getString("dalvotor_MainActivity");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return mainActivityName;
	}
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    
    @SuppressLint("NewApi")
    private void initView() {
        int viewId = 0;
        Configuration mConfiguration = this.getResources().getConfiguration(); // 获取设置的配置信息
        int orientation = mConfiguration.orientation; // 获取屏幕方向
        // Both orientations look up the same drawable name. Any other orientation value leaves
        // viewId at 0 and skips the splash.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            viewId = getResources().getIdentifier(
                    "bz_splash", "drawable",
                    getPackageName());
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            viewId = getResources().getIdentifier(
                    "bz_splash", "drawable",
                    getPackageName());
        }
        // getIdentifier returns 0 when no drawable of that name exists, so navigation happens at
        // once without a splash.
        if (viewId == 0) {
            goGameActivity();
            return;
        }
        // Alpha stays at 1.0 from start to end, so nothing visibly changes. The animation only
        // acts as a 1000 ms timer whose end starts the game activity.
        Animation animation = new AlphaAnimation(1.0f, 1.0f);
        animation.setDuration(1000);
        
        animation.setAnimationListener(new AnimationListener() {
            
            @Override
            public void onAnimationStart(Animation animation) {
            }
            
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
            
            @Override
            public void onAnimationEnd(Animation animation) {
                hasCompleteSplash = true;
            	goGameActivity();
            }
        });
        LinearLayout contentView = new LinearLayout(this);
        contentView.setBackgroundResource(viewId);
        // The animation has no explicit start time, so it starts on the view's first drawn frame
        // and the second is counted from then.
        contentView.setAnimation(animation);
        setContentView(contentView);
    }
}
