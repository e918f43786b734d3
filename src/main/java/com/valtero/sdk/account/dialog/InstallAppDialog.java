/*
 * Shows a gift-pack prompt that either opens a companion app or offers its download, depending on
 * whether that package is installed. The constructor inflates the layout, sets the texts from the
 * install check, registers this object as the click listener for all three controls and shows the
 * dialog at once, so callers make no separate show call. onClick launches the app with the pack id
 * or opens the account's download link, then dismisses.
 */
package com.valtero.sdk.account.dialog;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtero.sdk.account.api.AccountManager;
import com.valtero.sdk.account.data.UserCenter;
import com.valtero.sdk.common.util.ActionHandler;
import com.valtero.sdk.common.util.ResourceUtil;
import com.valtero.sdk.common.util.ToastUitl;

public class InstallAppDialog implements View.OnClickListener {
	private Context context;
	
	/**
	 * Handed to the launched app as the packageId extra.
	 */
	private String packageId;
	private Dialog dialog;
	
	public InstallAppDialog(Context context, String packageId) {
		this.context = context;
		this.packageId = packageId;
		
		View layout = LayoutInflater.from(this.context).inflate(ResourceUtil.getResId(this.context, "layout", "ld_dialog_install_app_layout"), null);

        TextView tv_install_app_title = (TextView)ResourceUtil.findView(context, "install_app_title", layout);
        tv_install_app_title.setText("领取礼包");

        ImageView iv_package_close_dialog_img = (ImageView) ResourceUtil.findView(context, "close_dialog_img", layout);
        
        Button btn_install_app_clear = (Button) ResourceUtil.findView(context, "install_app_clear_btn", layout);
        Button btn_install_app_confirm = (Button) ResourceUtil.findView(context, "install_app_confirm_btn", layout);
       
        TextView tv_install_app_desc = (TextView)ResourceUtil.findView(context, "install_app_desc", layout);
        
        String confirm = "立刻下载";
        // Install state is checked here for the labels and again in onClick, so installing or
        // removing the app while the dialog is open changes the action but not the text.
        if(isAppInstalled()){
        	confirm = "立刻打开";
        	tv_install_app_desc.setText("即将前往有福利APP领取礼包");
        } else{
        	tv_install_app_desc.setText("需要先安装有福利APP才能领取礼包");
        }

        btn_install_app_confirm.setText(confirm);
        
        btn_install_app_clear.setOnClickListener(this);
        btn_install_app_confirm.setOnClickListener(this);
        
        iv_package_close_dialog_img.setOnClickListener(this);

		dialog = new Dialog(context, ResourceUtil.getResId(context, "style", "package_code_dialog_shadow"));
		dialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		
		dialog.show();

	}

	/**
	 * The app counts as installed when the package manager resolves the package;
	 * NameNotFoundException is printed and yields false.
	 */
	private boolean isAppInstalled() {
		PackageInfo pai;
		try {
			pai = context
					.getPackageManager()
					.getPackageInfo("com.ld.dianquan", 0);
		} catch (PackageManager.NameNotFoundException e) {
			pai = null;
			e.printStackTrace();
		}
		return pai != null;
	}
	
	public void dismiss(){
		if(dialog!=null){
			dialog.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		// Resource ids are resolved by name on every click; clear and close fall through to the
		// dismiss at the end.
		if(v.getId() == ResourceUtil.getResId(context, "id", "install_app_clear_btn") || v.getId() == ResourceUtil.getResId(context, "id", "close_dialog_img") ){
			// clear and close only dismiss the dialog
        } else if(v.getId() == ResourceUtil.getResId(context, "id", "install_app_confirm_btn") ){
			if(isAppInstalled()){
				try {
					ComponentName cn = new ComponentName("com.ld.dianquan", "com.bz.youfuli.SplashActivity");
					Intent intent = new Intent();
					intent.setComponent(cn);
					// NEW_TASK lets the activity start succeed even when the context is not an
					// activity.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("packageId",packageId);
					context.startActivity(intent);
				} catch (Exception e) {
					ToastUitl.ToastMessage(context,"跳转App出错，请手动打开！");
					e.printStackTrace();
				}
			} else {
				UserCenter user = AccountManager.getInstance().getAccountData();
				// Without a non-empty link in the account data nothing opens, yet the dialog still
				// closes.
				if (user != null && user.ldqUrl != null && !user.ldqUrl.equals(""))
					ActionHandler.openLink(context, "1", user.ldqUrl);
			}
        } else {
			// A click from any other view leaves the dialog open.
			return;
		}
		dismiss();
	}
}
