/*
 * Short-lived activity that obtains the permission to install packages and reports the result
 * through the static listener. On Android O and above it requests REQUEST_INSTALL_PACKAGES when
 * created. If that request is refused, it shows a dialog: the settings button opens the
 * unknown-sources page, and the cancel button reports denial. When control returns from the
 * settings page, the activity reports grant or denial and finishes. Below O it finishes at once
 * without calling the listener.
 */
package cn.dalvotor.control.reco;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import cn.dalvotor.commonsdk.log.Logger2;

/**
 * 动态申请 权限  8.0 安装apk
 */
@SuppressLint("NewApi")
public class Go_OPermissionActivity extends Activity {

    /**
     * Static, so one callback is shared across launches; each outcome path checks it for null
     * first.
     */
    public static PermissionCallback listener;
    /**
     * Read by the dialog's button listeners so they can dismiss it.
     */
    AlertDialog dialog;
    //弹框引导到权限设置页面
    private void showInstallDialog() {
        // 前往设置
        AlertDialog.Builder builder0 = new AlertDialog.Builder(this);
        // Uses the material alert theme on Lollipop and above and holo light below that; the
        // builder created above is replaced in both branches.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder0 = new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert);
        }else{
            builder0 = new AlertDialog.Builder(this,AlertDialog.THEME_HOLO_LIGHT);
        }

        builder0.setTitle("安装提示");
        builder0.setMessage("为了正常安装此游戏,请点击设置按钮,允许安装未知来源应用");
        builder0.setPositiveButton("设置", new SettingsClickListener(this));
        builder0.setNegativeButton("取消",new CancelClickListener(this));
        dialog = builder0.create();
        dialog.show();
    }

    /**
     * 开启设置安装未知来源应用权限界面
     */
    public void openUnknownSourcesSettings(){
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                Uri.parse("package:" + getPackageName()));
        // Request code 1 is matched in onActivityResult.
        startActivityForResult(intent,1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 1){
            if(resultCode == RESULT_OK || getPackageManager().canRequestPackageInstalls()){ // the settings page answers canceled
                if(listener != null){
                    listener.onGranted();
                }
            }else{
                if(listener != null){
                    listener.onDenied();
                }
            }
        }else{
            // Any other request code is treated as a denial.
            if(listener != null){
                listener.onDenied();
            }
        }
        // Finishes on every path, so the activity does not remain after returning from settings.
        finish();
    }

    //在安装权限请求成功 回调中 执行之前的请求流程
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
            requestPermissions(new String[]{"android.permission.REQUEST_INSTALL_PACKAGES"},1);
        }else{
            // The listener is not called on this path.
            finish();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(requestCode ==1){
            // An empty grantResults array, which occurs when the request is interrupted, is
            // treated as a refusal and leads to the dialog.
            if(grantResults.length>0&&grantResults[0] == PackageManager.PERMISSION_GRANTED){
                //动态申请成功
                Logger2.debug("dalvotor_common","动态申请成功");
                if(listener != null){
                    listener.onGranted();
                    // finish runs only when a listener exists; without one the activity stays
                    // open.
                    finish();
                }
            }else{
                Logger2.debug("dalvotor_common","动态申请失败,弹对话框");
                showInstallDialog();
            }
        }
    }

}
