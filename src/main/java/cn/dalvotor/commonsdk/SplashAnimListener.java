/*
 * Ends the splash screen when its animation finishes. On end it marks the owning SplashActivity as
 * done and then asks it to jump to the main screen. Start and repeat events do nothing.
 */
package cn.dalvotor.commonsdk;

import android.view.animation.Animation;

class SplashAnimListener implements Animation.AnimationListener {
    final SplashActivity activity;

    SplashAnimListener(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override public void onAnimationStart(Animation animation) {

    }

    @Override public void onAnimationEnd(Animation animation) {

        activity.splashDone = true;
        activity.jumpToMain();

    }

    @Override public void onAnimationRepeat(Animation animation) {

    }
}
