/*
 * Records on every touch whether it landed to the right of the popup's width, storing the answer
 * in the popup's close flag.
 */
package com.valtero.sdk;

import android.view.MotionEvent;
import android.view.View;

/**
 * 判断用户是否点击了关闭按钮
 */
class  PopupTouchInterceptor implements View.OnTouchListener {
    final UserCenterPopupWindow popupWindow;
    PopupTouchInterceptor(UserCenterPopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getX() > popupWindow.mPopupWindowWidth) {
            popupWindow.isUserClickClose = true;
        } else {
            popupWindow.isUserClickClose = false;
        }
        // Returning false never consumes the touch, so the view still handles it normally.
        return false;
    }

}
