/*
 * On click, opens the download link from the stored init response through ActionHandler, using the
 * list view's context; YflService.initResponse must already be set.
 */
package com.valtero.paysdk.charge.ui;

import android.view.View;

import com.valtero.sdk.YflService;
import com.valtero.sdk.common.util.ActionHandler;

class DownloadAppClickListener implements View.OnClickListener {
    final ChargeListView listView;

    DownloadAppClickListener(ChargeListView chargeListView) {
        listView = chargeListView;
    }

    @Override
    public void onClick(View v) {
        ActionHandler.openLink(listView.mContext, "1", YflService.initResponse.downloadUrl);
    }
}
