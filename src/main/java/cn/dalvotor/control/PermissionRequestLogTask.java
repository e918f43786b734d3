/*
 * Runnable that logs permission-request status through Logger2. With more than one permission it
 * logs the first entry and the milliseconds since startTime; otherwise it logs a fixed no-request
 * message.
 */
package cn.dalvotor.control;

import android.app.Activity;

import cn.dalvotor.commonsdk.log.Logger2;

class PermissionRequestLogTask implements Runnable {
    final CommonSdkImpl outer;
    final String[] permissions;
    final Activity activity;
    final long startTime;

    PermissionRequestLogTask(CommonSdkImpl outer, String[] permissions, Activity activity, long startTime) {
        this.outer = outer;
        this.permissions = permissions;
        this.activity = activity;
        this.startTime = startTime;
    }

    @Override
    public void run() {
        String status;
        if (permissions.length <= 1) {
            status = "当前没有请求权限";
        } else {
            Logger2.debug("当前请求权限有" + permissions[0]);
            // Elapsed time is taken when run executes, so it includes any queueing delay; e.g.
            // startTime 1000 and a clock of 1250 logs 250.
            status = "线程内执行权限访问" + (System.currentTimeMillis() - startTime);
        }
        Logger2.debug(status);
    }
}
