/*
 * Runnable that runs the login authorization check through ApiClient.userLoginVerify on the thread
 * that executes it.
 */
package cn.dalvotor.control;

import android.app.Activity;
import android.os.Looper;

import cn.dalvotor.control.api.ApiClient;

// 授权验证
final class LoginVerifyTask implements Runnable {
    final Activity activity;

    LoginVerifyTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Looper.prepare gives this thread a message queue for the duration of the call; it throws
        // if the thread already has one, so the task must not run on a Looper thread.
        Looper.prepare();
        ApiClient.getInstance(activity).userLoginVerify(null);
        Looper.myLooper().quit(); // the work is done: loop() returns at once
        Looper.loop();
    }
}
