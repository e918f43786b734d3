/*
 * Shows a long toast at once; show is an alias for showToast, and both must run on a thread that
 * can show a Toast, such as the main thread.
 */
package cn.dalvotor.commonsdk.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
	
	public static void showToast(Context context, String toast) {

	Toast.makeText(context, toast, Toast.LENGTH_LONG).show();
	}
	
	public static void show(Context context, String toast) {
		showToast(context, toast);
	}

}
