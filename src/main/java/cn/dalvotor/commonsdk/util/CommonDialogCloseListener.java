/*
 * Dismisses the common dialog on every click, without checking whether it is showing.
 */
package cn.dalvotor.commonsdk.util;

import android.view.View;

class CommonDialogCloseListener implements View.OnClickListener {

    final CommonDialog dialog;

    CommonDialogCloseListener(final CommonDialog dialog) {
        super();
        this.dialog = dialog;
    }

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
