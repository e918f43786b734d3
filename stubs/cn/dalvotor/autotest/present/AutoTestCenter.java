// Stand-in for the automated-test plugin (cn.dalvotor.autotest.present.AutoTestCenter), which is a
// separate module not in this project: only the member the project calls. There is no test harness
// to send to, so the event is logged.
package cn.dalvotor.autotest.present;

import android.app.Activity;
import android.util.Log;

public class AutoTestCenter {
    public static void autoTestSendMsg(Activity activity, String msg) {
        Log.d("AutoTestCenter", "autoTestSendMsg: " + msg);
    }
}
