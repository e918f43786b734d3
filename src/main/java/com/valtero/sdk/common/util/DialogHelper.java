/*
 * Shows prepared dialogs. One is a loading dialog that ignores outside touches and runs its
 * animation from show until dismiss. The other is an ExitDialog that is shown only while the
 * activity is alive.
 */
package com.valtero.sdk.common.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.valtero.sdk.account.dialog.ExitDialog;

public class DialogHelper {
    public static Dialog showProgress(Context context, String msg, boolean cancelable) {
        LoadingDialog loadingDialog = new LoadingDialog(context, 0.8f);
        loadingDialog.setMessage(msg);
        loadingDialog.setCancelable(cancelable);
        loadingDialog.setCanceledOnTouchOutside(false);
        // The listener is attached before show, so any dismissal stops the animation started
        // below. That includes a back-press cancel when cancelable is true.
        loadingDialog.setOnDismissListener(new DialogDismissListener(loadingDialog));
        loadingDialog.show();
        loadingDialog.startLoading();
        return loadingDialog;
    }

    private static ExitDialog showTips(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            // For a null or finishing activity, the dialog is created but not shown, so callers
            // still get a non-null ExitDialog.
            return new ExitDialog(activity);
        }
        ExitDialog dialog = new ExitDialog(activity);
        dialog.show();
        return dialog;
    }

    public static ExitDialog showTipsOnlyNoClose(Activity activity) {

        return showTips(activity);
    }
}
