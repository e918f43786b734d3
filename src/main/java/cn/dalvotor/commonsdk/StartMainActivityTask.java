/*
 * Runnable posted by SplashActivity.jumpToMain; it starts the activity class named in the app's
 * meta-data and then closes the splash.
 */
package cn.dalvotor.commonsdk;

import android.content.Intent;

class StartMainActivityTask implements Runnable {
    final SplashActivity activity;

    StartMainActivityTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        try {
            Class clazz = Class.forName(activity.getMainActivityName(activity));
            Intent intent = new Intent();
            intent.setClass(activity, clazz);
            activity.startActivity(intent);
            // Reached only when the class resolves; otherwise the splash stays open.
            activity.finish();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
}
