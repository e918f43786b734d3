/*
 * Download-button handler for ExitDialog: it closes the dialog if it is showing, notifies the
 * download callback if one is set, then opens the download URL from the shared init response.
 */
package com.valtero.sdk.account.dialog;

import android.content.Context;
import android.view.View;

import com.valtero.sdk.YflService;
import com.valtero.sdk.common.util.ActionHandler;

class DownloadClickListener implements View.OnClickListener {

    final ExitDialog owner;
    final Context context;

    DownloadClickListener(ExitDialog dialog, Context context) {
        owner = dialog;
        this.context = context;
    }

    public void onClick(View v) {
        if (owner.isShowing()) {
            owner.cancel();
        }

        if (owner.downloadCallback != null)
            owner.downloadCallback.onDownload();

        // The link opens only for a non-null, non-empty URL, so with no init response the click
        // just closes the dialog.
        if(YflService.initResponse != null && YflService.initResponse.downloadUrl != null && !YflService.initResponse.downloadUrl.equals("")){
            ActionHandler.openLink(context,"1",YflService.initResponse.downloadUrl);
        }
    }
}
