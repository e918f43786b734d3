/*
 * Click listener that closes CommonSdkImpl's banDialog and logs, rather than throws, when
 * dismissing fails, for example when banDialog is null.
 */
package cn.dalvotor.control;

import android.view.View;

import cn.dalvotor.commonsdk.log.Logger2;

class BanDialogDismissListener implements View.OnClickListener {

    final CommonSdkImpl outer;

    BanDialogDismissListener(CommonSdkImpl outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View view) {
        try {
            outer.banDialog.dismiss();
        } catch (Exception e) {
            Logger2.logError("dalvotor_common",e);
        }
    }

}
