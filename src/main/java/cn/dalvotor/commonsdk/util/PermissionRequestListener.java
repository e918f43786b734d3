/*
 * Dialog button handler that requests the stored permissions through ActivityCompat on
 * PermissionUtil's mActivity, tagged with PermissionUtil.REQUEST_CODE_PERMISSION. The result
 * arrives in that activity's onRequestPermissionsResult with this code.
 */
package cn.dalvotor.commonsdk.util;

import android.content.DialogInterface;

import android.support.v4.app.ActivityCompat;

class PermissionRequestListener implements DialogInterface.OnClickListener {
		final PermissionUtil permissionUtil;
		final String[] permissions;
		PermissionRequestListener(final PermissionUtil permissionUtil, final String[] permissions) {
            super();
            this.permissionUtil = permissionUtil;
            this.permissions = permissions;
        }
		
		public void onClick(DialogInterface dialog, int which) {
			ActivityCompat.requestPermissions(
					permissionUtil.mActivity,
					permissions,
					PermissionUtil.REQUEST_CODE_PERMISSION
			);
		}
	}
