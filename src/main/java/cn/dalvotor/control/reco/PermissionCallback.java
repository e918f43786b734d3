/*
 * Receives the outcome of the install-packages permission flow.
 */
package cn.dalvotor.control.reco;

public interface PermissionCallback{
    void onGranted();
    void onDenied();
}
