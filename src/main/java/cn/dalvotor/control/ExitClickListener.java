/*
 * Click handler that shuts the app down: it dismisses the init task's dialog, finishes the shared
 * SDK activity, then exits.
 */
package cn.dalvotor.control;

import android.view.View;

class ExitClickListener implements View.OnClickListener {
    final SdkInitTask initTask;

    ExitClickListener(SdkInitTask initTask) {
        this.initTask = initTask;
    }

    @Override
    public void onClick(View v) {
        initTask.outer.dialog.dismiss();
        CommonSdkImpl.mActivity.finish();
        // Ends the whole process with status 0.
        System.exit(0);
    }
}
