/*
 * Starts the SDK at application level. The plugin setup runs in attachBaseContext with the base
 * context before the framework attach, and onCreate initialises the games API and the OAID
 * library.
 */
package com.dalvotor.gameclient;

import android.app.Application;
import android.content.Context;

import cn.dalvotor.commonsdk.CommonSdkManger;

import com.bun.miitmdid.core.JLibrary;

public class MyApplication extends Application {
    
    public static final String URL = "http://h5-api.example/?ct=h5&ac=get_h5url";

    @Override
    public void onCreate() {
        CommonSdkManger.getInstance().initGamesApi(this);
        super.onCreate();
        JLibrary.InitEntry(this);//sdk获取oaid所用到的方法
    }

    @Override
    protected void attachBaseContext(Context base) {
        CommonSdkManger.getInstance().initPluginInAppcation(base);
        super.attachBaseContext(base);
    }
    
}
