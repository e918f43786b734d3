/*
 * Opens the reservedM link from the init response in a browser when the login screen's bottom
 * label is tapped; LoginView attaches this listener only when that value is non-empty.
 */
package com.valtero.sdk.account.ui.stackview;

import android.view.View;

import com.valtero.sdk.YflService;
import com.valtero.sdk.common.util.ActionHandler;

class OpenDownloadLinkListener implements View.OnClickListener {
    OpenDownloadLinkListener(LoginView loginView) {
        this.owner = loginView;
    }

    final LoginView owner;

    @Override
    public void onClick(View v) {
        ActionHandler.openLink(this.owner.activity, ActionHandler.LINK_BROWSER, YflService.initResponse.reservedM);
    }
}
