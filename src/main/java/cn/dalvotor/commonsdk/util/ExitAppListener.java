/*
 * Dialog button handler that ends the whole process with System.exit(0), rather than finishing a
 * single activity.
 */
package cn.dalvotor.commonsdk.util;

import android.content.DialogInterface;

class ExitAppListener implements DialogInterface.OnClickListener {
		final PermissionUtil permissionUtil;

		ExitAppListener(final PermissionUtil permissionUtil) {
            super();
            this.permissionUtil = permissionUtil;
        }
			
		@Override
		public void onClick(DialogInterface dialog, int which) {
			System.exit(0);
		}
	}
