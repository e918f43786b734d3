/*
 * Animation listener that reports success with a null payload to the given callback once the
 * welcome animation ends; start and repeat events are ignored.
 */
package cn.dalvotor.control;

import android.view.animation.Animation;

import cn.dalvotor.commonsdk.api.DALVOTORCallback;

class WelcomeAnimationListener implements Animation.AnimationListener {


    final CommonSdkImpl outer;
    final DALVOTORCallback callback;

    WelcomeAnimationListener(CommonSdkImpl outer, DALVOTORCallback callback) {
        this.outer = outer;
        this.callback = callback;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        callback.onSuccess(null);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

}
