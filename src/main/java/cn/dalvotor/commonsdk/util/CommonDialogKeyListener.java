/*
 * Key handler for CommonDialog that consumes the back key by returning true, so back never cancels
 * the dialog. Every other key falls through to default handling.
 */
package cn.dalvotor.commonsdk.util;

import android.content.DialogInterface;
import android.view.KeyEvent;

class CommonDialogKeyListener implements DialogInterface.OnKeyListener {
final CommonDialog dialog;
		CommonDialogKeyListener(final CommonDialog dialog) {
		
	            super();
	            this.dialog = dialog;
	        }

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
          }
          return false;
	}


}
