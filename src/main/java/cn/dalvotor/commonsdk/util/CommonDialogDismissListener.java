/*
 * Default action-button handler for CommonDialog. It dismisses the dialog only while it is
 * showing, so repeated clicks do nothing more.
 */
package cn.dalvotor.commonsdk.util;

import android.view.View;

final class CommonDialogDismissListener implements android.view.View.OnClickListener {

        CommonDialogDismissListener(final CommonDialog dialog) {

            super();
             this.dialog = dialog;
        }

		@Override
		public void onClick(View v) {
			if (dialog.isShowing())
				dialog.dismiss();
		}

		final CommonDialog dialog;


}
