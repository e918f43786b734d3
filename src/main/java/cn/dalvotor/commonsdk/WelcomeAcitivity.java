/*
 * Welcome screen whose flow is left to the SDK implementation: onCreate hands this activity and a
 * WelcomeCallback to initWelcomeActivity. showWelcomeView and jumpToMain are public and are not
 * called from onCreate. showWelcomeView shows a drawable for the current orientation with the
 * caller's animation, or goes straight to the main activity when no drawable exists. jumpToMain
 * starts the activity named by meta-data and finishes this one. New intents are passed on to
 * CommonSdkManger.
 */
package cn.dalvotor.commonsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.animation.Animation;
import android.widget.LinearLayout;

public class WelcomeAcitivity extends Activity {


    public String getMainActivityName(Context context) {

        PackageManager packageManager = context.getPackageManager();

        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);

            Bundle bundle = applicationInfo.metaData;

            return bundle.getString("dalvotor_MainActivity");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";

        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Goes through the wrapper's cached field, which is filled only once an init method has
        // used getSdkManager; onCreate here calls the factory directly and does not fill it.
        CommonSdkManger.getInstance().onNewIntent(intent);
    }

    public void jumpToMain() {

        try {
            // An empty or unknown name throws ClassNotFoundException, which is printed, and this
            // activity then stays open.
            Class clazz = Class.forName(getMainActivityName(this));
            Intent intent = new Intent(this,
                    clazz);

            startActivity(intent);
            finish();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void showWelcomeView(Animation fadein) {
        Configuration configuration = getResources().getConfiguration();
        int ori = configuration.orientation; //获取屏幕方向
        int drawableId = 0;

        // Landscape uses the _land drawable and portrait the plain one; other orientation values
        // leave 0 and go straight to the main activity.
        if (ori == Configuration.ORIENTATION_LANDSCAPE)

            drawableId = getResources().getIdentifier("dalvotor_welecome_land", "drawable", getPackageName());

        else if (ori == Configuration.ORIENTATION_PORTRAIT)

            drawableId = getResources().getIdentifier("dalvotor_welecome", "drawable", getPackageName());

        if (drawableId == 0) {
            jumpToMain();
        } else {

            LinearLayout splashLayout = new LinearLayout(this);
            splashLayout.setBackgroundResource(drawableId);
            // No listener is attached here, so nothing in this method moves on when the animation
            // ends.
            splashLayout.setAnimation(fadein);
            this.setContentView(splashLayout);

        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);


    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("sdk_common", "WelcomeAcitivity oncreate");


        SdkManagerFactory.getSdkManager(this).initWelcomeActivity(this, new WelcomeCallback(this));


    }


}
