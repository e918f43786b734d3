/*
 * Dialog button handler that finishes the activity given at construction, whichever button or
 * dialog triggered it.
 */
package cn.dalvotor.commonsdk.util;

import android.app.Activity;
import android.content.DialogInterface;

final class FinishActivityListener implements DialogInterface.OnClickListener {

	final Activity activity;
	FinishActivityListener(final Activity activity) {
        super();
        this.activity = activity;
    }
			
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
