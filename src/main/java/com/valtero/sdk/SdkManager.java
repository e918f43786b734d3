/*
 * Lazily created singleton that forwards lifecycle, purchase and registration events to an
 * analytics tracker. The tracker exists only after initSdk finds both an app id and an app key in
 * the application's manifest meta-data. Until then every forwarding method does nothing, so events
 * sent before a successful initSdk are dropped.
 */
package com.valtero.sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.valtero.sdk.analytics.TeaAnalyticsAgent;
import com.valtero.sdk.analytics.api.AnalyticsTracker;
import com.valtero.sdk.analytics.api.AnalyticsConfig;
import com.valtero.sdk.analytics.api.OrderInfo;
import com.valtero.sdk.analytics.api.RegisterEvent;

public class SdkManager {

    private static SdkManager instance;
    /**
     * Stays null when initialisation has not run or has failed; each forwarding method checks it
     * before use.
     */
    private AnalyticsTracker sdkDelegate = null;

    public static synchronized SdkManager getInstance() {
        if (instance == null) {
            instance = new SdkManager();
        }
        return instance;
    }

    public void onActivityResume(Context context) {
        if (sdkDelegate != null) {
            Log.d("tt_sdk", "activityResume");
            sdkDelegate.onResume(context);
        }
    }

    public void initSdk(Context context, AnalyticsConfig config) {
        PackageManager packageManager = context.getPackageManager();
        if (packageManager != null) {
            ApplicationInfo applicationInfo = null;

            try {
                // A failed lookup leaves applicationInfo null, which skips initialisation with
                // only the printed stack trace.
                applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            if (applicationInfo != null && applicationInfo.metaData != null) {
                // Bundle.getInt returns the default -1 when the key is absent or not stored as an
                // integer, so such an id counts as missing.
                int aid = applicationInfo.metaData.getInt("LD_APP_ID", -1);
                String appName = applicationInfo.metaData.getString("LD_APP_KEY", "");
                // Both values must be present. The manifest values overwrite whatever aid and
                // appName the caller put in config before config goes to the tracker.
                if (aid != -1 && !appName.equals("")) {
                    config.aid = aid;
                    config.appName = appName;
                    // Each successful call creates a fresh tracker, replacing any earlier one.
                    this.sdkDelegate =new TeaAnalyticsAgent();
                    Log.d("tt_sdk", "init");
                    this.sdkDelegate.init(context, config);
                } else {
                    Log.d("tt_sdk", "no toutiao appId");
                }
            }
        }
    }

    public void setPurchase(OrderInfo orderInfo) {
        if (sdkDelegate != null) {
            Log.d("tt_sdk", "setPurchase");
            sdkDelegate.purchase(orderInfo);
        }
    }

    public void setRegister(RegisterEvent registerEvent) {
        if (sdkDelegate != null) {
            Log.d("tt_sdk", "setRegister");
            sdkDelegate.register(registerEvent);
        }
    }

    public void onActivityPause(Context context) {
        if (sdkDelegate != null) {
            Log.d("tt_sdk", "activityPause");
            sdkDelegate.onPause(context);
        }
    }
}
