/*
 * Sends a role-level update for data through ApiClient on a worker thread, printing and swallowing
 * any exception.
 */
package cn.dalvotor.control;

import android.app.Activity;
import android.os.Looper;

import cn.dalvotor.commonsdk.entry.CommonSdkExtendData;
import cn.dalvotor.control.api.ApiClient;

class RoleLevelReportTask implements Runnable {
    final CommonSdkImpl outer;
    final Activity mainActivity;
    final CommonSdkExtendData data;

    RoleLevelReportTask(CommonSdkImpl outer, Activity mainActivity, CommonSdkExtendData data) {
        this.outer = outer;
        this.mainActivity = mainActivity;
        this.data = data;
    }

    @Override
    public void run() {
        // prepare gives this thread the Looper that loop needs below, and throws if the thread
        // already has one.
        Looper.prepare();
        try {
            ApiClient.getInstance(mainActivity).roleLevelUpdate(data, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Looper.myLooper().quit(); // the work is done: loop() returns at once
        Looper.loop();
    }
}
