/*
 * Handles Android runtime permissions by splitting the requested list into those already granted
 * and those still missing. When nothing is missing the callback fires at once; otherwise both
 * lists, the callback and request code 1024 are handed to PermissionGrantActivity.
 * requestCommonsdkPermission applies this to phone state and external storage, and goToSetting
 * opens the system app-details page so the user can grant a permission by hand.
 */
package cn.dalvotor.commonsdk.util;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;

import cn.dalvotor.commonsdk.api.CommonSdkPermissionCallBack;
import cn.dalvotor.commonsdk.fuctionactivity.PermissionGrantActivity;

import java.util.ArrayList;

/**
 * 动态权限申请
 */
public class PermissionUtil {

    /**
     * Request code handed to PermissionGrantActivity with each request.
     */
    static final int REQUEST_CODE_PERMISSION = 1024;

    private static final String[] COMMONSDK_PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Activity used only by startAppSettings; the static methods take their own.
     */
    Activity mActivity;

    public PermissionUtil(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * 跳转到应用详情设置页
     */
    void startAppSettings() {
        goToSetting(mActivity);
    }

    /**
     * 申请融合 sdk 需要的权限
     */
    public void requestCommonsdkPermission(Activity activity, CommonSdkPermissionCallBack callBack) {
        requestPermissions(activity, COMMONSDK_PERMISSIONS, callBack);
    }

    /**
     * 已授权的直接记下, 未授权的交给 PermissionGrantActivity 申请; 结果回调 (已授权, 被拒绝), 列表为空时为 null
     */
    public static void requestPermissions(Activity activity, String[] permissions, CommonSdkPermissionCallBack callBack) {
        ArrayList<String> granted = new ArrayList<String>();
        ArrayList<String> rejected = new ArrayList<String>();
        for (String permission : permissions) {
            if (ActivityCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                granted.add(permission);
            } else {
                rejected.add(permission);
            }
        }
        // For example, asking for two permissions that are both already granted reports both as
        // granted and null as rejected, without starting any activity; a null callBack simply
        // skips the report.
        if (rejected.isEmpty()) {
            if (callBack != null) {
                callBack.OnPermissionResult(granted.isEmpty() ? null : granted.toArray(new String[granted.size()]), null);
            }
            return;
        }
        PermissionGrantActivity.startPermissionRequest(activity, granted, rejected, REQUEST_CODE_PERMISSION, callBack);
    }

    public static boolean shouldShowRequestPermissionRationaleCompat(Activity activity, String permission) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }

    public static void goToSetting(Activity activity) {
        // The "package" URI points the settings screen at this app, and NEW_TASK starts it in a
        // task separate from the game.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
