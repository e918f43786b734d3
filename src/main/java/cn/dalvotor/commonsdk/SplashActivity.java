/*
 * Full-screen launch screen that shows the drawable named by the splashScreen meta-data entry and
 * then starts the activity class named by the dalvotor_MainActivity meta-data entry. onCreate
 * hides the title and action bars and calls showSplashScreen. That method moves on at once when no
 * drawable resolves; otherwise it shows the image with a one-second animation whose events go to
 * SplashAnimListener. jumpToMain posts StartMainActivityTask to the UI thread, and that task reads
 * the class name through getMainActivityName.
 */
package cn.dalvotor.commonsdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;

import cn.dalvotor.commonsdk.util.Logger;

public class SplashActivity extends Activity {
    private Context context;
    boolean splashDone = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getActionBar() != null)
            getActionBar().hide();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        showSplashScreen();
        context = this;

    }

    final void jumpToMain() {
        // Posted through runOnUiThread so that callers off the UI thread can use it; on the UI
        // thread the task runs immediately.
        runOnUiThread(new StartMainActivityTask(this));
    }

    @SuppressLint("NewApi")
    private void showSplashScreen() {
        Configuration configuration = getResources().getConfiguration();
        int ori = configuration.orientation; //获取屏幕方向
        int drawableId = 0;
        String splashName = getMetaDataString(this, "splashScreen");
        Logger.d("splashScreen:" + splashName);
        // Landscape and portrait share one drawable name; any other orientation value leaves
        // drawableId at 0.
        if (ori == Configuration.ORIENTATION_LANDSCAPE || ori == Configuration.ORIENTATION_PORTRAIT) {
            drawableId = getResources().getIdentifier(splashName, "drawable", getPackageName());

        }

        // getIdentifier returns 0 when no drawable has that name, so a missing image skips the
        // splash entirely.
        if (drawableId == 0) {
            jumpToMain();
        } else {
            //闪屏显示时长
            AlphaAnimation fadein = new AlphaAnimation(1.0f, 1.0f);
            fadein.setDuration(1000);

            fadein.setAnimationListener(new SplashAnimListener(this));
            LinearLayout splashLayout = new LinearLayout(this);
            splashLayout.setBackgroundResource(drawableId);
            splashLayout.setAnimation(fadein);
            this.setContentView(splashLayout);

        }

    }


    /**
     * Same lookup as getMetaDataString with a fixed key; a package that cannot be found gives an
     * empty string, which makes Class.forName fail in StartMainActivityTask.
     */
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

    /**
     * Returns an empty string when the package cannot be found; for a key that is not in the
     * bundle, Bundle.getString gives null.
     */
    public String getMetaDataString(Context context, String metaKey) {


        PackageManager packageManager = context.getPackageManager();


        try {


            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);


            Bundle bundle = applicationInfo.metaData;


            return bundle.getString(metaKey);


        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();


            return "";


        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
