/*
 * Creates the one process-wide ISdkManager on the first request and returns it on every later
 * call; the method is synchronized, so concurrent first calls create only one.
 */
package cn.dalvotor.commonsdk;

import android.annotation.SuppressLint;
import android.content.Context;

import cn.dalvotor.control.CommonSdkMangerImpl;

/**
 * sdk的创建类
 */
public class SdkManagerFactory {

    public static String appId;
    public static String appSecret;


    private static ISdkManager sdkManager;


    @SuppressLint("NewApi")
    public static synchronized ISdkManager getSdkManager(Context activityContext) {
        if (null == sdkManager) {
            try {
                sdkManager = createSdkManager(activityContext, "");
            } catch (Exception e) {
                // A failure is only printed and leaves the field null, so the next call tries
                // again.
                e.printStackTrace();
            }

        }

        return sdkManager;

    }


    @SuppressLint("NewApi")
    private static ISdkManager createSdkManager(Context context, String packageName) {

        // Both parameters are ignored; the result is always a new CommonSdkMangerImpl.
        return new CommonSdkMangerImpl();

    }


}
