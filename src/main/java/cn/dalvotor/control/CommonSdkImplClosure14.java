package cn.dalvotor.control;

import android.app.Activity;
import android.os.Looper;

import cn.dalvotor.commonsdk.entry.CommonSdkExtendData;
import cn.dalvotor.control.api.ApiClient;

class CommonSdkImplClosure14 implements Runnable {
    final CommonSdkImpl outer;
    final Activity mainActivity;
    final CommonSdkExtendData data;

    CommonSdkImplClosure14(CommonSdkImpl outer, Activity mainActivity, CommonSdkExtendData data) {
        this.outer = outer;
        this.mainActivity = mainActivity;
        this.data = data;
    }

    @Override
    public void run() {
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
