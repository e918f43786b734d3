/*
 * LoginCompleteView posts this with a 1500 ms delay; when it runs, it asks the view to start its
 * background login task.
 */
package com.valtero.sdk.account.ui.stackview;

import android.app.Activity;

class DelayedLoginRunnable implements Runnable {
    final LoginCompleteView owner;
    final Activity activity;

    DelayedLoginRunnable(LoginCompleteView owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void run() {
        owner.startLoginTask(activity);
    }
}
