/*
 * Shows a short toast through one shared Toast kept in UIUtil.toast, creating it on the first run
 * and afterwards only swapping its text before showing it again.
 */
package cn.dalvotor.commonsdk.util;

import android.app.Activity;
import android.widget.Toast;

final class CachedToastRunnable implements Runnable {
	final Activity activity;
	final String message;

	CachedToastRunnable(Activity activity, String message) {
		this.activity = activity;
		this.message = message;
	}

	public void run() {
		if (UIUtil.toast == null) {
			UIUtil.toast = Toast.makeText(activity, message, Toast.LENGTH_SHORT);
		} else {
			UIUtil.toast.setText(message);
		}
		UIUtil.toast.show();
	}
}
