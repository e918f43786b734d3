/*
 * On completion, closes the user center popup by calling its superDismiss method.
 */
package com.valtero.sdk;

class PopupDismissListener implements CompletionCallback {
    final UserCenterPopupWindow popupWindow;

    PopupDismissListener(UserCenterPopupWindow userCenterPopupWindow) {
        this.popupWindow = userCenterPopupWindow;
    }

    @Override
    public void onCompleted() {
        this.popupWindow.superDismiss();
    }
}
