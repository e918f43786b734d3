/*
 * Builds an image ad dialog whose layout is chosen by screen orientation and whose views are found
 * by resource name in the host package. Clicking the image dismisses the dialog and opens
 * img_url_href through NoticeAdClickListener, while the close icon just dismisses it.
 * NoticeImageLoader fills in the picture. The static show only configures the dialog, so the
 * caller must still show it.
 */
package cn.dalvotor.commonsdk.util;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import cn.dalvotor.control.api.NoticeImageLoader;

public class NoticeAdDialog extends Dialog {

	public NoticeAdDialog(Context context, String img_url, String img_url_href,
			String act_non, String ttp) {
		super(context);

		getWindow().setBackgroundDrawable(new BitmapDrawable());
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		View view = null;

		// Portrait uses dalvotor_commonsdk_notice_ad and any other orientation uses the _land
		// layout; both must define the close and image ids.
		if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			view = LayoutInflater.from(context).inflate(
					getResourceId(context, "layout", "dalvotor_commonsdk_notice_ad"), null);
		} else {
			view = LayoutInflater.from(context).inflate(
					getResourceId(context, "layout", "dalvotor_commonsdk_notice_ad_land"),
					null);
		}

		// 关闭
		ImageView close = (ImageView) view.findViewById(getResourceId(context,
				"id", "dalvotor_commonsdk_notice_ad_close"));

		// 广告图片
		ImageView imgView = (ImageView) view.findViewById(getResourceId(context,
				"id", "dalvotor_commonsdk_notice_ad_img"));

		close.setOnClickListener(new NoticeAdCloseListener(
				this));
		imgView.setOnClickListener(new NoticeAdClickListener(this,
				img_url_href, ttp, context));
		// Any exception from image loading is only printed, so the dialog is still built without a
		// picture.
		try {
			NoticeImageLoader.loadImage(context, img_url, imgView);
		} catch (Exception e) {
			e.printStackTrace();
		}

		setContentView(view);
	}

	/**
	 * Resolves a resource name of the given type to its id, which is 0 when the name is absent.
	 */
	private int getResourceId(Context context, String type, String resName) {
		return context.getResources().getIdentifier(resName, type,
				context.getPackageName());
	}

	/**
	 * Build the ad dialog (not shown yet)
	 *
	 * @param context
	 * @return dialog
	 */
	public static Dialog show(Context context, String img_url,
			String img_url_href, String act_non, String tp) {
		NoticeAdDialog dg = new NoticeAdDialog(context,
				img_url, img_url_href, act_non, tp);
		dg.setCancelable(true);
		dg.setCanceledOnTouchOutside(false); // 设置窗口外部点击事件
		return dg;
	}
}
