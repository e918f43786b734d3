/*
 * Builds a one-button notice dialog from a layout and view ids looked up by name in the host app's
 * resources. The static show sets the title and the aligned content. Its action button either
 * opens a detail page through CommonDialogActionListener or runs a caller listener, which defaults
 * to a dismiss listener. The returned dialog is not yet visible, so the caller must still call
 * show() on it. Back presses are swallowed and outside touches are ignored, so the action button
 * is what closes it.
 */
package cn.dalvotor.commonsdk.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CommonDialog extends Dialog {

	/**
	 * These views are public so callers can restyle them after construction. Each is null if the
	 * layout lacks the named id.
	 */
	public TextView titleView;
	public TextView contentView;
	public TextView actionView;
	private ImageView closeIcon;
	private LinearLayout actionLayout;
	public TextView leftView;
	public TextView rightView;

	public CommonDialog(Context context) {
		super(context);
		initViews(context);
	}

	/**
	 * Build the alert dialog (not shown yet)
	 * @param detail_url
	 *            详细页url,为空不显示查看详情
	 * @param title
	 *            弹窗标题
	 * @param msg
	 *            弹窗内容
	 * @param align
	 *            内容对齐方式 left right center
	 * @param actionListener
	 *            按钮点击事件，非详细页才用此参数，为空则关闭弹窗
	 * @param tp
	 *            "1" 用浏览器打开详细页，否则用GmPageActivity
	 * @return
	 */
	public static Dialog show(final Context context, String detail_url,
			String title, String msg, String align, View.OnClickListener actionListener, String tp) {
		// Construction already inflates the layout, so every setter below can reach the views.
		final CommonDialog dg = new CommonDialog(context);

		dg.setCancelable(true);
		dg.setCanceledOnTouchOutside(false); // 设置窗口外部点击事件
		dg.setTitleText(title);
		dg.setContentWithGravity(msg, align);
		// A non-empty detail_url takes precedence, and actionListener is then ignored.
		if (!TextUtils.isEmpty(detail_url)) {
			dg.showDetail(context, detail_url, tp);
		} else {
			// 默认显示一个按钮
			dg.setActionText("我知道了");
			// Without a caller listener, the button only dismisses the dialog.
			if(actionListener == null)
				actionListener = new CommonDialogDismissListener(dg);
			dg.setActionListener(actionListener);
		}
		return dg;
	}

	/**
	 * Make the view,get id,then set listener.
	 * 
	 * @param context
	 */
	public void initViews(Context context) {
		// An empty BitmapDrawable draws nothing, so only the layout's own background is visible.
		getWindow().setBackgroundDrawable(new BitmapDrawable());
		// This must run before setContentView, because Android rejects window features requested
		// after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Resources are resolved by name at runtime, so the layout and ids must exist in the host
		// package; a missing name yields id 0.
		setContentView(context.getResources().getIdentifier(
				"dalvotor_commonsdk_dialog", "layout", context.getPackageName()));

		titleView = (TextView) findViewById(context.getResources().getIdentifier(
				"dalvotor_commonsdk_tv_title", "id", context.getPackageName()));
		contentView = (TextView) findViewById(context.getResources().getIdentifier(
				"dalvotor_commonsdk_tv_content", "id", context.getPackageName()));
		actionView = (TextView) findViewById(context.getResources().getIdentifier(
				"dalvotor_commonsdk_tv_action", "id", context.getPackageName()));
		closeIcon = (ImageView) findViewById(context.getResources().getIdentifier(
				"dalvotor_commonsdk_iv_close", "id", context.getPackageName()));
		actionLayout = (LinearLayout) findViewById(context.getResources().getIdentifier(
				"dalvotor_commonsdk_ll_action", "id", context.getPackageName()));
		leftView = (TextView) findViewById(context.getResources().getIdentifier(
				"dalvotor_commonsdk_tv_left", "id", context.getPackageName()));
		rightView = (TextView) findViewById(context.getResources().getIdentifier(
				"dalvotor_commonsdk_tv_right", "id", context.getPackageName()));

		// The icon is hidden here, but the listener set below still dismisses the dialog if the
		// icon is ever made visible.
		closeIcon.setVisibility(View.GONE);
		setCanceledOnTouchOutside(false); // 设置窗口外部点击事件
		// This listener consumes the back key, so even though the dialog is cancelable, back never
		// closes it.
		setOnKeyListener(new CommonDialogKeyListener(this));
		closeIcon.setOnClickListener(new CommonDialogCloseListener(this));
	}

	/**
	 * 显示 查看详情按钮
	 * 
	 * @param context
	 * @param detail_url
	 *            详细页的url,为空点击只关闭弹窗
	 * @param tp
	 *            "1" 用浏览器打开详细页，否则用GmPageActivity
	 */
	public void showDetail(Context context, String detail_url, String tp) {
		// This replaces any earlier click listener on the action button.
		actionView.setText("查看详情");
		actionView.setOnClickListener(new CommonDialogActionListener(this,
				detail_url, tp, context));
	}

	/**
	 * Set other listener other than dismiss listener.
	 * 
	 * @param listener
	 */
	public void setActionListener(View.OnClickListener listener) {
		actionView.setOnClickListener(listener);
	}

	/**
	 * @param title
	 */
	public void setTitleText(String title) {
		titleView.setText(title);
	}

	/**
	 * 设置 公告内容 对齐方式
	 * 
	 * @param msg
	 *            公告内容
	 * @param align
	 *            对齐方式 left right center
	 */
	public void setContentWithGravity(String msg, String align) {
		contentView.setText(msg);
		// Any other align value leaves the layout's gravity unchanged, and align must not be null.
		if (align.equals("left")) {
			contentView.setGravity(Gravity.LEFT);
		} else if (align.equals("right")) {
			contentView.setGravity(Gravity.RIGHT);
		} else if (align.equals("center")) {
			contentView.setGravity(Gravity.CENTER);
		}
	}

	public void setActionText(String text) {
		actionView.setText(text);
	}


}
