/*
 * Dialog button handler that calls startAppSettings on the stored PermissionUtil when clicked.
 */
package cn.dalvotor.commonsdk.util;

import android.content.DialogInterface;

class OpenSettingsListener implements DialogInterface.OnClickListener {
		final PermissionUtil permissionUtil;

		OpenSettingsListener(final PermissionUtil permissionUtil) {
            super();
            this.permissionUtil = permissionUtil;
        }
			
		@Override
		public void onClick(DialogInterface dialog, int which) {
			permissionUtil.startAppSettings();
		}
	}
