/*
 * Runs the whole payment flow in one activity: a toolbar sits above a frame that showView fills
 * with one page at a time. With no amount in the intent, the user first picks one; otherwise, or
 * after that, OrderFetchTask loads the order. ChargeListener callbacks lead to a success dialog, a
 * WeChat H5 page, or a QR page whose result QueryScheduler polls. Every exit passes through
 * ResultCallback or onDestroy into sendResult, where resultSent lets the game callback fire at
 * most once.
 */
package com.valtero.paysdk.charge;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.valtero.paysdk.charge.api.ChargeListener;
import com.valtero.paysdk.charge.api.CouponListener;
import com.valtero.paysdk.charge.callback.ChargeCallback;
import com.valtero.paysdk.charge.ui.BaseChargeView;
import com.valtero.paysdk.charge.ui.BaseHintDialog;
import com.valtero.paysdk.charge.ui.ChargeCouponsView;
import com.valtero.paysdk.charge.ui.ChargeCustomMoneyView;
import com.valtero.paysdk.charge.ui.ChargeListView;
import com.valtero.paysdk.charge.ui.ChargeNoMoneyView;
import com.valtero.paysdk.charge.ui.ChargeScannerView;
import com.valtero.paysdk.charge.ui.MyToolbar;
import com.valtero.paysdk.charge.ui.ProgressWebView;
import com.valtero.paysdk.charge.ui.WeChatH5PayDialog;
import com.valtero.sdk.YflService;
import com.valtero.sdk.common.util.ResourceUtil;
import com.valtero.sdk.common.util.ToastUitl;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付界面：获取订单后显示支付列表，承载各支付方式的页面，最终结果交给 YflService.payCallback
 * （0 成功，1 失败，2 取消）。
 */
public class ChargeActivity extends Activity implements ChargeListener, ChargeCallback, CouponListener {
	/**
	 * Broadcast action sent on successful payment, with the extra chargeType set to "success".
	 */
	public static final String ACTION_CHARGE_RESULT = "cn.dalvotor.charge.widget";

	public ChargeParams payParams;
	MyToolbar toolbar;
	FrameLayout contentView;
	View currentView;
	ChargeListView listView;
	ChargeScannerView scannerView;
	View moneyView;
	QueryScheduler queryScheduler;
	/**
	 * Set by the first sendResult; later calls, such as the one in onDestroy after a dialog
	 * already reported, are ignored.
	 */
	boolean resultSent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		toolbar = new MyToolbar(this);
		// The toolbar's back arrow behaves like the system back key.
		toolbar.setNavLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handleBackAction();
			}
		});
		root.addView(toolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		contentView = new FrameLayout(this);
		// Zero height with weight 1 makes the content frame take all the space below the toolbar.
		root.addView(contentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		setContentView(root);

		payParams = ChargeParams.fromIntent(getIntent());
		// Falls back to a ChargeTypeList built for this activity when the intent carries no list.
		if (payParams.chargeList == null)
			payParams.chargeList = new ChargeTypeList(this);
		queryScheduler = new QueryScheduler(this);

		if (TextUtils.isEmpty(payParams.amount)) {
			// 没有金额：先选择金额（福豆充值为自定义金额），再获取订单
			View.OnClickListener onMoney = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onMoneyChosen();
				}
			};
			// An ldCoinRecharge value of "1" selects the custom-amount page; any other value
			// selects the preset-amount page.
			moneyView = "1".equals(payParams.ldCoinRecharge) ? new ChargeCustomMoneyView(this, onMoney)
					: new ChargeNoMoneyView(this, onMoney);
			showView(moneyView);
			// Returns without fetching; onMoneyChosen starts OrderFetchTask once an amount has
			// been set.
			return;
		}
		new OrderFetchTask(this).execute();
	}

	void onMoneyChosen() {
		String money = moneyView instanceof ChargeCustomMoneyView ? ((ChargeCustomMoneyView) moneyView).getMoney()
				: ((ChargeNoMoneyView) moneyView).getMoney();
		// Example: input " 12 " trims to 12 and becomes amount "1200"; empty or non-numeric input
		// shows a toast and leaves the page as it is.
		try {
			// 选择的金额为元，订单金额为分
			payParams.amount = String.valueOf(Integer.parseInt(money.trim()) * 100);
		} catch (NumberFormatException e) {
			ToastUitl.ToastMessage(this, "请输入金额");
			return;
		}
		new OrderFetchTask(this).execute();
	}

	void showView(View view) {
		if (view == null)
			return;
		// Leaving the QR page stops its view and the polling; showing the scanner view again keeps
		// both running.
		if (currentView == scannerView && view != scannerView && scannerView != null) {
			scannerView.stop();
			stopQuery();
		}
		contentView.removeAllViews();
		contentView.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		currentView = view;
		// Only BaseChargeView pages set the toolbar title; other views, such as the WebView, keep
		// the current title, which onResult sets itself.
		if (view instanceof BaseChargeView)
			toolbar.setTitle(((BaseChargeView) view).getTitle());
	}

	ChargeListView getListView() {
		if (listView == null)
			listView = new ChargeListView(this, payParams, this, "1".equals(payParams.ldCoinRecharge));
		return listView;
	}

	void onPayErrorMessage(String msg) {
		// When the dismissed error dialog closes, it reports failure code 1 with the same message.
		BaseHintDialog.getDialogPayErr(this, msg, new ResultCallback(1, msg)).show();
	}

	public void handleBackAction() {
		// Back from any sub-page returns to the payment list; the cancel dialog with code 2
		// appears only from the list itself or before the list exists.
		if (listView != null && currentView != listView) {
			showView(listView);
			return;
		}
		BaseHintDialog.getDialogPayCancel(this, null, new ResultCallback(2, "支付取消")).show();
	}

	@Override
	public void onBackPressed() {
		handleBackAction();
	}

	void stopQuery() {
		if (queryScheduler.queryHandler != null)
			queryScheduler.stopQuery();
	}

	void sendResult(int code, String msg) {
		if (resultSent)
			return;
		resultSent = true;
		// With no registered game callback, the result is dropped, but resultSent is still set.
		if (YflService.payCallback != null)
			YflService.payCallback.callback(code, payParams.uid, payParams.orderId, payParams.productId, msg);
	}

	/** 结果对话框关闭后把结果交给游戏并关闭支付界面 */
	class ResultCallback implements BaseHintDialog.HintDialogCallback {
		final int code;
		final String msg;

		ResultCallback(int code, String msg) {
			this.code = code;
			this.msg = msg;
		}

		@Override
		public void dismiss() {
			sendResult(code, msg);
			// Reporting before finish turns the later sendResult call in onDestroy into a no-op.
			finish();
		}
	}

	// ChargeCallback / CouponListener

	@Override
	public void onChargeTypeChosen(int type) {
		// Type 5 needs confirmation: Cancel only closes the dialog and Confirm goes to
		// ConfirmClickListener; other types start PaymentThread directly.
		if (type == 5) {
			final BaseHintDialog dialog = BaseHintDialog.getDialog(this, "福豆支付", "确定使用福豆支付本订单？", "确定", null);
			dialog.showBottomAction();
			dialog.setAction("取消", "确定");
			dialog.setBottomActionClick(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			}, new ConfirmClickListener(this, dialog));
			dialog.show();
			return;
		}
		new PaymentThread(this, type, payParams).start();
	}

	@Override
	public void onEvent(int code) {
		// Event 106 stamps each coupon with the current order amount and opens the coupon page;
		// event 107 stops polling.
		if (code == 106) {
			if (payParams.result.coupons != null) {
				for (Object coupon : payParams.result.coupons)
					((Coupon) coupon).price = payParams.amount;
			}
			// The last argument tells the coupon page whether the list currently has a coupon
			// selected.
			showView(new ChargeCouponsView(this, payParams, this, getListView().currentCouponsItem != null));
		} else if (code == 107) {
			stopQuery();
		}
	}

	@Override
	public void onCouponReceived(Coupon coupon) {
		// Stored as id and code joined by an underscore, e.g. id 7 and code 42 give "7_42"; a null
		// coupon clears the extra.
		payParams.extra = coupon == null ? null : coupon.id + "_" + coupon.code;
		getListView().resetView(coupon);
		showView(listView);
	}

	// ChargeListener

	@Override
	public void onStarted() {
		// onStarted and onMessage both count as success and differ only in the message shown.
		onPaySuccess(null);
	}

	@Override
	public void onMessage(String msg) {
		onPaySuccess(msg);
	}

	void onPaySuccess(String msg) {
		// Stops polling first, then broadcasts and shows the success dialog; the game gets code 0
		// when that dialog is dismissed.
		stopQuery();
		sendBroadcast(new Intent(ACTION_CHARGE_RESULT).putExtra("chargeType", "success"));
		BaseHintDialog.getDialogPayOK(this, msg, new ResultCallback(0, msg)).show();
	}

	@Override
	public void onResult(String url, String referer) {
		// 微信 H5 支付：打开支付页，用户回来后确认是否已支付
		ProgressWebView webView = new ProgressWebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("Referer", referer);
		webView.loadUrl(url, headers);
		showView(webView);
		toolbar.setTitle("微信支付");
		// Either answer returns to the payment list, and only a true result starts polling.
		new WeChatH5PayDialog(this, new WeChatH5PayDialog.PayListener() {
			@Override
			public void callBack(boolean result) {
				showView(getListView());
				if (result)
					startQuery();
			}
		});
	}

	@Override
	public void onFailed(String codeUrl, int type) {
		// 扫码支付：显示二维码并轮询支付结果
		if (scannerView == null)
			scannerView = new ChargeScannerView(this);
		// Any earlier QR session is stopped before the single scanner view is reused for the new
		// code.
		scannerView.stop();
		scannerView.resetView(type, this);
		scannerView.showScannerQRCode(codeUrl, BitmapFactory.decodeResource(getResources(),
				ResourceUtil.getResId(this, "drawable", type == 2 ? "ld_ic_weixin" : "ld_ic_zhifubao")));
		showView(scannerView);
		startQuery();
	}

	void startQuery() {
		// The new Handler is bound to the calling thread's looper, and QueryScheduler then
		// schedules the first query.
		queryScheduler.startQuery(new Handler(), payParams);
		queryScheduler.scheduleQuery();
	}

	@Override
	public void onFinished() {
		// When the error dialog is dismissed, it reports failure code 1.
		BaseHintDialog.getDialogPayErr(this, null, new ResultCallback(1, "支付失败")).show();
	}

	@Override
	public void onWarning(String msg) {
		// Warnings only show a toast and leave the payment flow running.
		BaseHintDialog.toastPayErr(this, msg);
	}

	@Override
	protected void onDestroy() {
		if (scannerView != null)
			scannerView.stop();
		stopQuery();
		if (queryScheduler.queryHandler != null)
			queryScheduler.queryHandler.getLooper().quit();
		// Reports cancel if nothing was reported yet, for example when the activity is destroyed
		// without a dialog; otherwise resultSent makes this call do nothing.
		sendResult(2, "支付取消");
		super.onDestroy();
	}
}
