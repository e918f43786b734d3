/*
 * Runs after LoginView posts it to the username row, reads the row's measured size and builds the
 * account popup with that width.
 */
package com.valtero.sdk.account.ui.stackview;

import android.app.Activity;

class PopupSizeRunnable implements Runnable {
    PopupSizeRunnable(LoginView loginView, Activity activity) {
        this.owner = loginView;
        this.activity = activity;
    }

    final LoginView owner;
    final Activity activity;

    @Override
    public void run() {
        int width = owner.usernameLayout.getMeasuredWidth();//账户信息框的宽度
        int height = owner.usernameLayout.getMeasuredHeight();//账户信息框的高度

        owner.showAccountPopup(activity, width, height);
    }
}
