/*
 * Holds a message and shows it as a short toast on the real-name activity; submitRealName posts it
 * with runOnUiThread from its worker thread.
 */
package cn.dalvotor.commonsdk.fuctionactivity;

import android.widget.Toast;

class ErrorToastRunnable implements Runnable {

    final DalvotorRealNameActivity activity;
    final String message;
    ErrorToastRunnable(DalvotorRealNameActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }
    @Override
    public void run() {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
