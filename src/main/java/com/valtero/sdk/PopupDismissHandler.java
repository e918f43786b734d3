/*
 * Cleans up when the popup closes: stops the image's frame animation, which needs its drawable to
 * be an AnimationDrawable or the cast throws. It also dismisses the user center when isUserClear
 * is set, then marks the popup as showable again and clears loadDataPopupWindow.
 */
package com.valtero.sdk;

import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;
import android.widget.PopupWindow;

class PopupDismissHandler implements PopupWindow.OnDismissListener {
    final UserCenterPopupWindow popupWindow;
    final ImageView imageView;

    PopupDismissHandler(UserCenterPopupWindow userCenterPopupWindow, ImageView imageView) {
        this.popupWindow = userCenterPopupWindow;
        this.imageView = imageView;
    }

    @Override
    public void onDismiss() {
        ((AnimationDrawable) this.imageView.getDrawable()).stop();
        if (this.popupWindow.isUserClear) {
        	this.popupWindow.dismiss();
        }
        this.popupWindow.isShowPopupWindow = true;
        this.popupWindow.loadDataPopupWindow = null;
    }
}
