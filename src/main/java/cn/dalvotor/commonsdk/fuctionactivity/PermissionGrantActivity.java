/*
 * Requests runtime permissions from a dedicated activity and reports the outcome through a static
 * callback. startPermissionRequest stores the callback and packs the already-granted list, the
 * missing list and the request code into a bundle under "dalvotor_permissionBundle". onCreate
 * unpacks that bundle and asks the system only for the missing permissions.
 * onRequestPermissionsResult adds newly granted names to the static granted list, collects the
 * refused ones, passes both to the callback as arrays, using null for an empty list, and closes
 * the activity.
 */
package cn.dalvotor.commonsdk.fuctionactivity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import cn.dalvotor.commonsdk.api.CommonSdkPermissionCallBack;
import cn.dalvotor.commonsdk.log.Logger2;

import android.support.v4.app.ActivityCompat;

import java.util.ArrayList;

public class PermissionGrantActivity extends Activity {

    /**
     * These static fields carry state from the static starter to the instance; starting a second
     * request replaces the callback of the first.
     */
    private static CommonSdkPermissionCallBack callback;
    private static ArrayList<String> grantedPermissions;


    /**
     * 申请权限
     * @param activity
     * @param grantPermissions 已授权的权限
     * @param rejectPermissions 未授权的权限
     * @param requestCode
     * @param callBack*/

    public static void startPermissionRequest(final Activity activity, ArrayList<String> grantPermissions, ArrayList<String> rejectPermissions, int requestCode,
                                              CommonSdkPermissionCallBack callBack) {
        // Negative codes are rejected before the callback is stored or anything is launched.
        if (requestCode < 0) {
            throw new IllegalArgumentException("requestCode should be >= 0");
        }
        callback = callBack;

        Intent intent = new Intent(activity, PermissionGrantActivity.class);
        Bundle bundle = new Bundle();

        // Logging only, but it iterates rejectPermissions, so that list must be non-null.
        for (String permission : rejectPermissions) {
            Logger2.log("申请权限：" + permission);
        }

        bundle.putStringArrayList("grantPermissions", grantPermissions);
        bundle.putStringArrayList("rejectPermissions", rejectPermissions);
        bundle.putInt("requestCode", requestCode);
        intent.putExtra("dalvotor_permissionBundle", bundle);

        activity.startActivity(intent);
    }

    /**
     * Below API 23 this returns true without asking; from API 23 it asks the activity whether an
     * explanation should be shown for the permission.
     */
    public static boolean shouldShowRationale( Activity activity, String permission) {
        boolean hadShowRationale = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            hadShowRationale = activity.shouldShowRequestPermissionRationale(permission);
        }
        return hadShowRationale;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("dalvotor_permissionBundle");

        // 已授权的权限
        grantedPermissions = bundle.getStringArrayList("grantPermissions");

        ArrayList<String> rejectPermissions = bundle.getStringArrayList("rejectPermissions");
        // The default of 1 applies only when the key is absent; startPermissionRequest always sets
        // it.
        int requestCode = bundle.getInt("requestCode", 1);

        // Only the missing permissions are requested; the granted list is kept so the result can
        // merge with it.
        ActivityCompat.requestPermissions(PermissionGrantActivity.this, rejectPermissions.toArray(new String[rejectPermissions.size()]), requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        if (callback == null)
            return;

        // 本次被拒绝的权限
        ArrayList<String> tempRejectPermissions = new ArrayList<>();

        // An empty permissions array, for example after an interrupted request, is reported to the
        // callback as (null, null).
        if (permissions.length < 1){
            Logger2.log("没有授权权限");

            callback.OnPermissionResult(null, null);
        }
        else
        {
            // permissions and grantResults are parallel arrays. For a request of CAMERA and
            // LOCATION where only CAMERA is allowed, CAMERA joins the granted list and the reject
            // array becomes [LOCATION].
            for (int i = 0; i < permissions.length; i++)
            {
                Logger2.log("本次申请权限为：" + permissions[i]);
                Logger2.log("结果为：" + (grantResults[i] == PackageManager.PERMISSION_GRANTED ? "成功" : "拒绝"));

                //将GRANTED成功的添加到：已授权list中
                if (grantResults.length > 0 && grantResults[i] == PackageManager.PERMISSION_GRANTED){
                    // Appends to the list taken from the bundle, so the callback receives
                    // previously granted and newly granted permissions together.
                    grantedPermissions.add(permissions[i]);
                }
                else
                {
                    //将拒绝的添加到拒绝list中
                    tempRejectPermissions.add(permissions[i]);
                }
            }

            // 转成数组，列表为空时回调null
            String[] grantPermission = grantedPermissions.size() == 0 ? null : grantedPermissions.toArray(new String[grantedPermissions.size()]);
            // An empty list becomes null rather than a zero-length array, matching the granted
            // side.
            String[] rejectPermission = tempRejectPermissions.size() == 0 ? null : tempRejectPermissions.toArray(new String[tempRejectPermissions.size()]);

            callback.OnPermissionResult(grantPermission, rejectPermission);
        }
        // Finishing after the callback closes the request screen and returns to the caller.
        finish();
    }
}
