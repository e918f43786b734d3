/*
 * Dialog button handler that ends the whole process with System.exit(0), whichever button was
 * pressed.
 */
package cn.dalvotor.commonsdk.util;

import android.content.DialogInterface;

class ExitClickListener implements DialogInterface.OnClickListener {
	final PermissionUtil permissionUtil;

	ExitClickListener(PermissionUtil permissionUtil) {
		this.permissionUtil = permissionUtil;
	}

	public void onClick(DialogInterface dialog, int which) {
		System.exit(0);
	}
}
