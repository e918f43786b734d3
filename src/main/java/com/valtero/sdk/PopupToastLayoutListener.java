/*
 * Repositions a toast once the anchor view has been laid out and its size is known. It cancels the
 * given toast and builds a replacement on the popup's activity that shows the anchor view. It
 * offsets that toast from the given coordinates, then unregisters itself.
 */
package com.valtero.sdk;

import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Toast;

class PopupToastLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final UserCenterPopupWindow popupWindow;
    final Toast toast;
    final View anchorView;
    final int xOffset;
    final int yOffset;

    PopupToastLayoutListener(UserCenterPopupWindow popupWindow, Toast toast, View anchorView, int xOffset, int yOffset) {
        this.popupWindow = popupWindow;
        this.toast = toast;
        this.anchorView = anchorView;
        this.xOffset = xOffset;
        this.yOffset = yOffset;
    }

    @Override
    public void onGlobalLayout() {
        toast.cancel();
        // 重新按照特定位置显示
        this.popupWindow.mToast = new Toast(this.popupWindow.mActivity);
        this.popupWindow.mToast.setDuration(Toast.LENGTH_LONG);
        this.anchorView.setVisibility(View.VISIBLE);
        this.popupWindow.mToast.setView(this.anchorView);
        // Centres the anchor over the VIP image horizontally. With an anchor 200 px wide and an
        // image 40 px wide, xOff is 100 - 20 = 80, so the toast's x becomes xOffset - 80.
        int xOff = (this.anchorView.getWidth() / 2) - (this.popupWindow.vipImageView.getWidth() / 2);
        int yOff = 0;
        // 全屏时减去状态栏高度
        if ((this.popupWindow.mActivity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN)
                ==
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        ) {
            int resourceId = this.popupWindow.mActivity.getResources()
                    .getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                yOff = this.popupWindow.mActivity.getResources().getDimensionPixelSize(resourceId);
            } else {
                // Fallback when the platform dimension is missing: 20 dp rounded up, so at density
                // 2.5 this is 50 px.
                yOff = (int) Math.ceil(20 * this.popupWindow.mActivity.getResources().getDisplayMetrics().density);
            }
        }
        // Moves the toast down by a quarter of the anchor's height, for example 20 px for an 80 px
        // anchor.
        int yOff2 = (this.anchorView.getHeight() / 4);

        this.popupWindow.mToast.setGravity(Gravity.LEFT | Gravity.TOP, xOffset - xOff, yOffset + yOff2 - yOff);
        this.popupWindow.mToast.show();
        // Removing the listener stops later layout passes from cancelling and re-creating the
        // toast again.
        this.anchorView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
