/*
 * Runs on the UI thread after the environment dialog saves its values, showing a toast that the
 * change takes effect after the app is reopened and then dismissing the dialog.
 */
package cn.dalvotor.commonsdk.ui;

import android.widget.Toast;

class ChangedToastRunnable implements Runnable {
    final ConfirmClickListener listener;

    ChangedToastRunnable(ConfirmClickListener confirmClickListener) {
        this.listener = confirmClickListener;
    }

    @Override
    public void run() {
        Toast.makeText(listener.dialog.activity, "已更改参数，重新打开程序生效", Toast.LENGTH_SHORT).show();
        listener.dialog.dismiss();
    }
}
