/*
 * Stops the loading animation of the LoadingDialog it was built with when that dialog is
 * dismissed, so each startLoading in DialogHelper.showProgress gets a matching stopLoading.
 */
package com.valtero.sdk.common.util;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnDismissListener {

    final LoadingDialog dialog;

    DialogDismissListener(LoadingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.dialog.stopLoading();
    }

}
