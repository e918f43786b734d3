/*
 * Re-shows the user-center popup when run, but only while its show flag is set and the popup is
 * currently showing.
 */
package com.valtero.sdk;

class PopupRefreshTask implements Runnable {

    final UserCenterPopupWindow popupWindow;

    PopupRefreshTask(UserCenterPopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public void run() {
        if (this.popupWindow.isShowPopupWindow && this.popupWindow.isShowing()) {
            this.popupWindow.showPopupWindow();
        }
    }
}
