/*
 * Handles the cancel button of the install-permission dialog. It reports denial to the static
 * callback if one is set, closes the dialog and finishes the permission activity.
 */
package cn.dalvotor.control.reco;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final Go_OPermissionActivity activity;

    CancelClickListener(Go_OPermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        //取消安装
        if(activity.listener != null){
            activity.listener.onDenied();
        }
        activity.dialog.dismiss();
        activity.finish();
    }
}
