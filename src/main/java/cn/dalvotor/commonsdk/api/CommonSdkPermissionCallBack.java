/*
 * Reports a permission request's outcome as two arrays: the granted permission names and the
 * denied ones.
 */
package cn.dalvotor.commonsdk.api;

public interface CommonSdkPermissionCallBack {

    public void OnPermissionResult(String[] grantedPermission,String[] deniedPermission);

}
