/*
 * Listens to animations on the popup's dialog layout: it can make the layout visible as an
 * animation starts, and when it ends it clears the finished animation and runs an optional
 * completion callback.
 */
package com.valtero.sdk;

import android.view.View;
import android.view.animation.Animation;

class AnimationEndListener implements Animation.AnimationListener {

    final UserCenterPopupWindow popupWindow;
    final boolean visibleOnStart;
    final CompletionCallback endAction;

    AnimationEndListener(UserCenterPopupWindow popupWindow, boolean visibleOnStart, CompletionCallback endAction) {
        this.popupWindow  = popupWindow;
        this.visibleOnStart = visibleOnStart;
        this.endAction = endAction;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // When visibleOnStart is false, the layout's visibility is left untouched.
        if (visibleOnStart)
            popupWindow.mUserCenterDialogLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The animation is detached from the layout before the callback runs.
        popupWindow.mUserCenterDialogLayout.clearAnimation();
        if (endAction != null)
            endAction.onCompleted();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

}
