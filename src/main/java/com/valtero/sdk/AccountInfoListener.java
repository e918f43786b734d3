/*
 * Refreshes the user-center account page when account data arrives: onAccount ignores the
 * MessageList it receives and, only if the popup currently holds an accountPageView, calls
 * updateHotShow on it with the popup's activity.
 */
package com.valtero.sdk;

import com.valtero.sdk.account.api.AccountListener;
import com.valtero.sdk.account.response.MessageList;

class AccountInfoListener implements AccountListener {
    final UserCenterPopupWindow popupWindow;

    AccountInfoListener(UserCenterPopupWindow userCenterPopupWindow) {
        this.popupWindow = userCenterPopupWindow;
    }

    @Override
    public void onAccount(MessageList result) {
        if (this.popupWindow.accountPageView != null) {
            this.popupWindow.accountPageView.updateHotShow(this.popupWindow.mActivity);
        }
    }
}
