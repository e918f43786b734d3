/*
 * Shows a slider check in a modal dialog built from ld_login_image_verify, with the image loaded
 * through Universal Image Loader when a URL is given. The dialog opens in the constructor.
 * Releasing the slider below its maximum resets it with a failure message. Releasing at the
 * maximum dismisses the dialog and hands source, the result's info and the listener to
 * AccountHelper.dispatchLoginClick.
 */
package com.valtero.sdk.account.ui.stackview;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valtero.sdk.account.api.AccountHelper;
import com.valtero.sdk.account.response.LoginResult;
import com.valtero.sdk.common.util.ResourceUtil;

/**
 * 人机验证：显示验证图片，滑块拖到最右端即验证通过，继续登录流程
 */
public class ImageVerifyDialog implements SeekBar.OnSeekBarChangeListener {
    private final Activity activity;
    private final int source;
    private final LoginResult result;
    private final View.OnClickListener listener;
    private final Dialog dialog;
    private final TextView descView;

    public ImageVerifyDialog(Activity activity, String verifyImgUrl, int source, LoginResult result, View.OnClickListener listener) {
        this.activity = activity;
        this.source = source;
        this.result = result;
        this.listener = listener;

        View view = LayoutInflater.from(activity).inflate(ResourceUtil.getResId(activity, "layout", "ld_login_image_verify"), null);
        ImageView imageView = (ImageView) ResourceUtil.findView(activity, "swipeCaptchaView", view);
        // With a null or empty URL nothing is loaded, and the image view keeps whatever the layout
        // gives it.
        if (verifyImgUrl != null && !verifyImgUrl.equals("")) {
            ImageLoader.getInstance().displayImage(verifyImgUrl, imageView);
        }
        descView = (TextView) ResourceUtil.findView(activity, "login_image_verify_desc", view);
        descView.setText("请拖动滑块完成验证");
        SeekBar dragBar = (SeekBar) ResourceUtil.findView(activity, "dragBar", view);
        dragBar.setOnSeekBarChangeListener(this);

        dialog = new Dialog(activity, ResourceUtil.getResId(activity, "style", "package_code_dialog_shadow"));
        // Neither back nor an outside tap closes the dialog, so only a full slide dismisses it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        dialog.show();
    }

    /**
     * Progress is ignored while dragging; only the position at release counts.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // For example, with max 100 a release at 99 resets to 0; only exactly 100 passes.
        if (seekBar.getProgress() < seekBar.getMax()) {
            // 未拖到底，验证失败重新开始
            seekBar.setProgress(0);
            descView.setText("验证失败，请重新拖动滑块");
            return;
        }
        dialog.dismiss();
        AccountHelper.dispatchLoginClick(source, activity, result.info, listener);
    }
}
