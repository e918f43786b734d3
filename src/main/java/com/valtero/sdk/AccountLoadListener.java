/*
 * Reacts to the outcome of loading account data for the user-center popup. Both outcomes first
 * close the load-data window. Success refreshes the package and coupon counts, the account and
 * member status, and the avatar. Failure pushes the loading view onto the popup's view stack.
 */
package com.valtero.sdk;

import com.valtero.sdk.account.api.AccountManager;
import com.valtero.sdk.account.api.AccountResultListener;
import com.valtero.sdk.account.data.UserCenter;

class AccountLoadListener implements AccountResultListener {

    final UserCenterPopupWindow popupWindow;

    AccountLoadListener(UserCenterPopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public void onSuccess() {
        this.popupWindow.dismissLoadDataWindow();
        UserCenter accountData = AccountManager.getInstance().getAccountData();// 获取账号数据
        if (accountData != null && this.popupWindow.accountPageView != null) {
            // A null package list or coupon list counts as zero, so the counts still update when
            // the data leaves out either list.
            this.popupWindow.accountPageView.updateNumberShow(accountData.packages == null ? 0 : accountData.packages.size(),
                    accountData.coupons == null ? 0 : accountData.coupons.size());

        }
        this.popupWindow.setAccountAndVip();// 设置账号和会员状态
        this.popupWindow.showUserAvatar();// 显示头像
    }

    @Override
    public void onFailure() {
        this.popupWindow.dismissLoadDataWindow();
        this.popupWindow.pushView2Stack(this.popupWindow.getLoadingView());
    }
}
