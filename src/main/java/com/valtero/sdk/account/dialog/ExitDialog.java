/*
 * Builds an exit prompt dialog from resources looked up by name, optionally shows an ad image from
 * the init response, and wires three controls to separate listener classes. The listeners read the
 * package-private callback fields at click time, so a callback set after construction still takes
 * effect. The back key is swallowed and outside touches are ignored, so the dialog closes through
 * its controls.
 */
package com.valtero.sdk.account.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.valtero.sdk.YflService;
import com.valtero.sdk.common.util.ResourceUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ExitDialog extends Dialog {
    /**
     * The click listeners read these directly; null means that event notifies no one.
     */
    ExitConfirmCallback confirmCallback;
    DownloadCallback downloadCallback;
    ExitCancelCallback cancelCallback;
	
	public ExitDialog(Context ctx) {
		
		super(ctx, ResourceUtil.getResId(ctx, "style", "KKKDialog"));
        setCanceledOnTouchOutside(false);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		LayoutInflater inflater = LayoutInflater.from(ctx);
		View view = inflater.inflate(ResourceUtil.getResId(ctx, "layout", "ld_dialog_tips"), null);
		setContentView(view);

		// This lookup goes through the dialog rather than the inflated view, which works because
		// setContentView has already run.
		ImageView cancel = (ImageView) findViewById(ResourceUtil.getResId(ctx,"id", "kkk_dialog_close"));

        ImageView adImage = view.findViewById(ResourceUtil.getResId(ctx,"id", "image_ad"));
		final Button confirm = view.findViewById(ResourceUtil.getResId(ctx,"id", "exit"));
		final Button downLoad = view.findViewById(ResourceUtil.getResId(ctx,"id", "download_app"));

		// The ad image loads only when the init response has a non-empty URL; otherwise the image
		// view is left untouched.
		if (YflService.initResponse != null && YflService.initResponse.imageUrl != null && !YflService.initResponse.imageUrl.equals(""))
			ImageLoader.getInstance().displayImage(YflService.initResponse.imageUrl, adImage);

		cancel.setOnClickListener(new CancelClickListener(this));
		
		confirm.setOnClickListener(new ConfirmClickListener(this));
		
		downLoad.setOnClickListener(new DownloadClickListener(this, ctx));
	}
	
	public void setConfirmCallback(ExitConfirmCallback confirmCallback){
		this.confirmCallback  = confirmCallback;
	}
	
	public void setCancelCallback(ExitCancelCallback cancel){
		this.cancelCallback  = cancel;
	}

    /**
     * 屏蔽返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
