/*
 * Sizes the popup's view once it is first laid out, then starts the popup animation. Width is half
 * the screen in landscape and nine tenths in portrait, and the listener removes itself so this
 * runs only once.
 */
package com.valtero.sdk;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

class LayoutWidthListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final UserCenterPopupWindow popupWindow;
    final View view;
    final int screenWidth;
    final int screenHeight;

    LayoutWidthListener(UserCenterPopupWindow popupWindow, View view, int screenWidth, int screenHeight) {
        this.popupWindow  = popupWindow;
        this.view = view;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
    }

    @Override
    public void onGlobalLayout() {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (screenWidth > screenHeight) {
            popupWindow.mPopupWindowWidth = screenWidth / 2;
        } else {
            // Example: a 1080-wide portrait screen gives 9 * 1080 / 10 = 972; multiplying first
            // keeps integer division from dropping the tenth.
            popupWindow.mPopupWindowWidth = 9 * screenWidth / 10;
        }
        layoutParams.width = popupWindow.mPopupWindowWidth;
        view.setLayoutParams(layoutParams);
        popupWindow.startPopWindowAnimation(true, null);
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
