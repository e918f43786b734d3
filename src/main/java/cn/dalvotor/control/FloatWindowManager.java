/*
 * Opens the account screen when the floating window is tapped. Taps are debounced, and loginMode
 * picks the screen: 1 opens the passport settings page, anything else opens the account manager
 * view.
 */
package cn.dalvotor.control;

import android.app.Activity;

import cn.dalvotor.commonsdk.util.Logger;

import com.uucun.android.passport.openApi.SdkOpenApi;

import net.ouwan.umipay.android.api.UmipaySDKManager;

public class FloatWindowManager
{

    private static Object lock = new Object();
    private static int clickCount = 0;
    private static long lastClickTime = 0; // no tap yet
    private static int loginMode = 0;//登录模式
    public static void showAccountView(Activity activity){
        long newTime = System.currentTimeMillis();
        // Only accepted taps move lastClickTime. For example, taps at 1000 ms and 1300 ms: the
        // second is 300 ms later and is dropped, and a tap at 1600 ms is accepted.
        if (newTime - lastClickTime > 500) {// 消抖
            lastClickTime = newTime;
            if(loginMode==1)
                SdkOpenApi.openSdkSetting(new SdkSettingCallback());
            else
                UmipaySDKManager.showAccountManagerView(activity);
        }else{
            Logger.d("FloatWindowManager","");
        }
    }
}
