/*
 * Runs one payment server request on a worker thread and reports it through PayResultHandler,
 * which the constructor creates and so binds to the constructing thread's Looper. When there is no
 * network, the constructor shows a toast and leaves activity null, and run then exits at once.
 * Otherwise run posts -100 to show the loading dialog, maps payType to a request, and posts the
 * reply with the pay type as what, unless the dialog was cancelled in the meantime.
 */
package com.valtero.paysdk.charge;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import com.valtero.paysdk.charge.api.ChargeClient;
import com.valtero.paysdk.charge.api.ChargeListener;
import com.valtero.sdk.common.util.DialogHelper;
import com.valtero.sdk.common.util.ToastUitl;
import com.valtero.paysdk.charge.impl.WeiXinPayImpl;
import com.valtero.paysdk.charge.response.PayOrderResponse;

public class PaymentThread extends Thread {
	Activity activity;
	private int payType;
	private Handler resultHandler;
	Dialog loadingDialog;
	boolean cancelled;
	private DialogInterface.OnCancelListener cancelListener;
	ChargeParams params;
	PayOrderResponse result;
	WeiXinPayImpl weixinPay;

	public PaymentThread(Activity ac, int payType, ChargeParams params) {
		this.resultHandler = new PayResultHandler(this);
		this.cancelListener = new PaymentCancelListener(this);
		if (!ChargeClient.isNetworkAvailable(ac)) {
			ToastUitl.ToastMessage(ac, "网络连接失败，请检查网络设置");
			return;
		}
		if (ac instanceof ChargeListener) {
			payCallback = (ChargeListener) ac;
		}
		this.activity = ac;
		loadingDialog = DialogHelper.showProgress(ac, "正在加载...", true);
		cancelled = false;
		loadingDialog.setOnCancelListener(cancelListener);
		this.payType = payType;
		this.params = params;
	}

	ChargeListener payCallback;

	/**
	 * Dismisses only a showing dialog and then flags cancelled, which stops further result
	 * handling.
	 */
	void dismissDialog(Dialog dialog) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
			cancelled = true;
		}
	}

	@Override
	public void run() {
		// 构造时无网络则未初始化，不再发起请求
		if (activity == null)
			return;
		Message start = new Message();
		start.what = -100;
		resultHandler.sendMessage(start);
		Message graph = new Message();

		// For example, payType 2 sets NATIVE and calls createCouponOrder, while payType 4 sets
		// NATIVE and calls createOrder; an unlisted type leaves obj null.
		switch (graph.what = payType) {
		case 1:
			params.payType = "MWEB";
			graph.obj = ChargeClient.getInstance(activity).createCouponOrder(params);
			break;
		case 2:
			params.payType = "NATIVE";
			graph.obj = ChargeClient.getInstance(activity).createCouponOrder(params);
			break;
		case 3:
			params.payType = "APP";
			graph.obj = ChargeClient.getInstance(activity).createOrder(params);
			break;
		case 4:
			params.payType = "NATIVE";
			graph.obj = ChargeClient.getInstance(activity).createOrder(params);
			break;
		case 5:
			graph.obj = ChargeClient.getInstance(activity).queryPayStatus(params);
			break;
		case 6:
			graph.obj = ChargeClient.getInstance(activity).queryCouponStatus(params);
			break;
		default:
			break;
		}
		// Checked after the blocking request, so a cancel made during it suppresses the result.
		if (this.cancelled)
			return;
		resultHandler.sendMessage(graph);
	}
}
