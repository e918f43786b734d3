/*
 * Handles the user-center popup closing: if its host activity is still alive, it closes the
 * popup's toast and, when the flying ball flag is set, re-attaches the floating view to that
 * activity.
 */
package com.valtero.sdk;

import android.widget.PopupWindow;

import com.valtero.sdk.account.ui.floatview.FloatViewManager;

class FloatViewRestoreListener implements PopupWindow.OnDismissListener {

    final UserCenterPopupWindow popupWindow;

    FloatViewRestoreListener(UserCenterPopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public void onDismiss() {
        // A null or finishing activity leaves nothing to restore, so all cleanup is skipped.
        if (popupWindow.mActivity == null || popupWindow.mActivity.isFinishing()) {
            return;
        }

        popupWindow.closeToast();

        if (popupWindow.isShowFlyingBall) {
            FloatViewManager.getInstance().attach(popupWindow.mActivity);
        }
    }
}
