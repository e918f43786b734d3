/*
 * Resets the login screen's arrow to the down image whenever the account popup closes, including
 * closes caused by an item tap or the clear callback, so the arrow matches toggleAccountPopup's
 * own reset.
 */
package com.valtero.sdk.account.ui.stackview;

import android.app.Activity;
import android.widget.PopupWindow;

import com.valtero.sdk.common.util.ResourceUtil;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    PopupDismissListener(LoginView loginView, Activity activity) {
        this.owner = loginView;
        this.activity = activity;
    }

    final LoginView owner;
    final Activity activity;

    @Override
    public void onDismiss() {
        this.owner.arrowIcon.setImageResource(ResourceUtil.getResourceId(this.activity, "drawable", "ld_login_register_arrow_down"));
    }
}
