/*
 * Shows a full-screen splash image for about one second and then opens the game's main Activity.
 * initView looks up the drawable named by the splashScreen meta-data and, if found, sets it as the
 * background of a LinearLayout whose one-second animation calls enterGame when it ends; if none is
 * found it calls enterGame at once. enterGame resolves the target class from the
 * dalvotor_MainActivity meta-data, starts it and finishes the splash.
 */
package com.dalvotor.commonsdk_platformsdk;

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
import android.widget.LinearLayout;

import cn.dalvotor.commonsdk.util.Logger;

public class SplashActivity extends Activity {

    /**
     * Becomes true when the splash animation ends, just before enterGame runs.
     */
    private boolean hasCompleteSplash = false;

    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 去除标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (null != getActionBar()) {
            // 去除标题栏
            getActionBar().hide();
        }
        // 设置全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        initView();
        this.context = this;
    }

    // 跳转到主界面
    private void enterGame() {
        // runOnUiThread runs the body at once when already on the UI thread, as it is when called
        // from onCreate or the animation callback.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Class mainClass = null;
                try {
                    // An empty or wrong class name ends in ClassNotFoundException, which is only
                    // printed, so the splash stays on screen and the game never opens.
                    mainClass = Class.forName(getMainActivityName(SplashActivity.this));
                    Intent intent = new Intent();
                    intent.setClass(SplashActivity.this, mainClass);
                    startActivity(intent);
                    SplashActivity.this.finish();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Returns "" when the package lookup fails; Bundle.getString gives null when the key is
     * absent.
     */
    public String getMainActivityName(Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            return appInfo.metaData.getString("dalvotor_MainActivity");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Performs the same meta-data lookup for any key, starting from "" so that a failed package
     * lookup returns an empty string.
     */
    public String getMeta(Context context, String str) {
        String msg = "";
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            msg = appInfo.metaData.getString(str);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return msg;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @SuppressLint("NewApi")
    private void initView() {

        // 根据屏幕方向选择启动界面方向
        int orientation = this.getResources().getConfiguration().orientation;
        // resId stays 0 when the orientation is neither landscape nor portrait or when no drawable
        // has the name, and 0 means going straight to the game.
        int resId = 0;
        String resName = getMeta(this, "splashScreen");
        Logger.d("splashScreen:" + resName);

        // Both orientations look up the same drawable name, so one image serves either direction.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            resId = getResources().getIdentifier(resName, "drawable",
                    getPackageName());
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            resId = getResources().getIdentifier(resName, "drawable",
                    getPackageName());
        }
        if (resId == 0) {
            enterGame();
            return;
        }
        // Alpha from 1.0 to 1.0 changes nothing visible; the animation serves as a 1000 ms timer
        // whose onAnimationEnd moves on to the game.
        AlphaAnimation animation = new AlphaAnimation(1.0f, 1.0f);
        animation.setDuration(1000);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                hasCompleteSplash = true;
                enterGame();
            }
        });
        LinearLayout layout = new LinearLayout(this);
        layout.setBackgroundResource(resId);
        // setAnimation only schedules the animation, which starts when the layout is first drawn
        // after setContentView.
        layout.setAnimation(animation);
        setContentView(layout);
    }

}
