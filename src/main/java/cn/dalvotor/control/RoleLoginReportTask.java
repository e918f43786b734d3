/*
 * Sends role-login data through ApiClient.roleLogin on a worker thread, preparing a Looper before
 * the call and ending it right after.
 */
package cn.dalvotor.control;

import android.app.Activity;
import android.os.Looper;

import cn.dalvotor.commonsdk.entry.CommonSdkExtendData;
import cn.dalvotor.control.api.ApiClient;

// 回传角色登录信息
class RoleLoginReportTask implements Runnable {
    final CommonSdkImpl outer;
    final Activity activity;
    final CommonSdkExtendData data;

    RoleLoginReportTask(CommonSdkImpl outer, Activity activity, CommonSdkExtendData data) {
        this.outer = outer;
        this.activity = activity;
        this.data = data;
    }

    @Override
    public void run() {
        Looper.prepare();
        // Unlike the create and level tasks, nothing catches here, so an exception ends run before
        // the Looper is quit.
        ApiClient.getInstance(activity).roleLogin(data, null);
        Looper.myLooper().quit(); // the work is done: loop() returns at once
        Looper.loop();
    }
}
