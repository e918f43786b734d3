/*
 * Forwards automated-test events to AutoTestCenter along with a static activity. Call setActivity
 * first, or events are sent with a null activity.
 */
package cn.dalvotor.control.autotest;

import android.app.Activity;

import cn.dalvotor.autotest.present.AutoTestCenter;
import cn.dalvotor.commonsdk.log.Logger2;

/**
 * 自动化测试   helper
 */
public class AutoTestHelper {
    private static Activity activity;

    public static void setActivity(Activity activity) {
        AutoTestHelper.activity = activity;
    }

    public static void sendEvent(String event) {
        Logger2.print("commonsdk AutoTestEvent："+event);
        AutoTestCenter.autoTestSendMsg(activity,event);
    }
}
