package cn.dalvotor.control;

import android.app.Activity;

import cn.dalvotor.commonsdk.log.Logger2;

class PermissionRequestLogTask implements Runnable {
    final CommonSdkImpl outer;
    final String[] strings;
    final Activity activity;
    final long timez;

    PermissionRequestLogTask(CommonSdkImpl outer, String[] strings, Activity activity, long timez) {
        this.outer = outer;
        this.strings = strings;
        this.activity = activity;
        this.timez = timez;
    }

    @Override
    public void run() {
        String status;
        if (strings.length <= 1) {
            status = "当前没有请求权限";
        } else {
            Logger2.debug("当前请求权限有" + strings[0]);
            int format = activity.getApplicationInfo().targetSdkVersion;
            status = "线程内执行权限访问" + (System.currentTimeMillis() - timez);
        }
        Logger2.debug(status);
    }
}
