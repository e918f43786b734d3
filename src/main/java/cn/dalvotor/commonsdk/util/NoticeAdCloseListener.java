/*
 * Close-button handler for NoticeAdDialog that dismisses it only while it is showing.
 */
package cn.dalvotor.commonsdk.util;

import android.view.View;

class NoticeAdCloseListener implements View.OnClickListener {

    final NoticeAdDialog dialog;

    NoticeAdCloseListener(final NoticeAdDialog dialog) {
        super();
        this.dialog = dialog;
   }

	@Override
	public void onClick(View v) {
		if (dialog.isShowing())
			dialog.dismiss();
	}
}
