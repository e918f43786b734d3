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
        String downloadLink = YflService.initResponse.reservedM;
        String uid = "1";
        ActionHandler.openLink(this.owner.activity, uid, downloadLink);
    }
}
