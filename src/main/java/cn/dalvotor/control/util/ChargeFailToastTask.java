/*
 * Shows a long toast on the given activity telling the user the charge failed; reportOrder posts
 * it to the UI thread once its retries run out.
 */
package cn.dalvotor.control.util;

import android.app.Activity;
import android.widget.Toast;

final class ChargeFailToastTask implements Runnable {
    final Activity activity;

    ChargeFailToastTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Toast.makeText(activity, "充值失败，请再次点击充值档位。如依旧未到账，请联系GM", Toast.LENGTH_LONG).show();
    }
}
