/*
 * Handles the two messages a PaymentThread posts, on the Looper of the thread that built that
 * PaymentThread. The first, -100, shows the loading dialog. The second carries the server reply in
 * obj and the pay type in what. Unless the payment was cancelled, the handler dismisses the
 * dialog, then parses and checks the reply before passing it to a pay implementation or to the
 * callback.
 */
package com.valtero.paysdk.charge;

import android.os.Handler;
import android.os.Message;

import com.valtero.sdk.common.util.ToastUitl;
import com.valtero.paysdk.charge.impl.AlipayChargeStarter;
import com.valtero.paysdk.charge.impl.AlipayPayer;
import com.valtero.paysdk.charge.impl.ChargeStarter;
import com.valtero.paysdk.charge.impl.WeiXinPayImpl;
import com.valtero.paysdk.charge.response.BillResponse;
import com.valtero.paysdk.charge.response.PayOrderResponse;
import com.valtero.paysdk.charge.ui.BaseHintDialog;

class PayResultHandler extends Handler {
	final PaymentThread owner;

	PayResultHandler(PaymentThread owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		// The start signal skips the cancel check, so the dialog appears as soon as the worker
		// begins.
		if (msg.what == -100) {
			if (owner.loadingDialog != null)
				owner.loadingDialog.show();
			return;
		}
		if (owner.cancelled)
			return;
		// dismissDialog also sets cancelled when the dialog was showing, so any later message for
		// this payment is dropped.
		owner.dismissDialog(owner.loadingDialog);
		// A null obj means the request returned nothing; an unlisted pay type also lands here,
		// because the worker leaves obj null for it.
		if (msg.obj == null) {
			ToastUitl.ToastMessage(owner.activity, "网络连接失败，请检查网络设置");
			return;
		}
		switch (msg.what) {
		default:
			break;
		case 1:
			owner.result = PayOrderResponse.parseFull(msg.obj.toString());
			if (owner.result == null) {
				BaseHintDialog.toastPayErr(owner.activity, "对不起，服务器数据错误，如需帮助请联系客服!");// 返回内容为空
				return;
			}
			// Only type 1 accepts -7 as well as 0; types 2 to 4 need exactly 0.
			if (owner.result.value != 0 && owner.result.value != -7) {
				BaseHintDialog.toastPayErr(owner.activity, "对不起，订单错误，如需帮助请联系客服!");
				return;
			}

			// When pay() returns false the user is told the pay plugin was not found.
			owner.weixinPay = new WeiXinPayImpl(owner.activity, owner.result, owner.payCallback);
			if (!owner.weixinPay.pay())
				BaseHintDialog.toastPayErr(owner.activity, "找不到雷电支付插件，微信支付失败！");
			break;
		case 2:
			owner.result = PayOrderResponse.parseFull(msg.obj.toString());
			if ((owner.result == null) || (owner.result.codeUrl == null)) {
				BaseHintDialog.toastPayErr(owner.activity, "对不起，服务器数据错误，如需帮助请联系客服!");// 返回内容为空
				return;
			}
			if (owner.result.value != 0) {
				BaseHintDialog.toastPayErr(owner.activity, "对不起，订单错误，如需帮助请联系客服!");
				return;
			}
			// payCallback is null when the activity does not implement ChargeListener, and the
			// codeUrl is then not passed on; otherwise it goes to onFailed with the pay type, 2
			// here.
			if (owner.payCallback == null)
				break;
			owner.payCallback.onFailed(owner.result.codeUrl, msg.what);
			break;
		case 3:
			owner.result = PayOrderResponse.parseState(msg.obj.toString());
			if (owner.result == null) {
				BaseHintDialog.toastPayErr(owner.activity, "对不起，服务器数据错误，如需帮助请联系客服!");
				return;
			}
			if (owner.result.value != 0) {
				BaseHintDialog.toastPayErr(owner.activity, "对不起，订单错误，如需帮助请联系客服!");
				return;
			}
			AlipayPayer alipyerImpl = new AlipayPayer(owner.activity, owner.result, owner.payCallback);
			alipyerImpl.startPay();
			break;
		case 4:
			owner.result = PayOrderResponse.parseState(msg.obj.toString());
			if ((owner.result == null) || (owner.result.codeUrl == null)) {
				BaseHintDialog.toastPayErr(owner.activity, "对不起，服务器数据错误，如需帮助请联系客服!");
				return;
			}
			if (owner.result.value != 0) {
				BaseHintDialog.toastPayErr(owner.activity, "对不起，订单错误，如需帮助请联系客服!");
				return;
			}
			if (owner.payCallback == null)
				break;
			owner.payCallback.onFailed(owner.result.codeUrl, msg.what);
			break;
		case 5:
			// Types 5 and 6 parse a bill response and hand it to a starter built with the
			// request's gameId; no value check is made here.
			BillResponse br = BillResponse.parse(msg.obj.toString());
			ChargeStarter payImpl = new ChargeStarter(owner.activity, owner.params.gameId, br, owner.payCallback);
			break;
		case 6:
			BillResponse br2 = BillResponse.parse(msg.obj.toString());
			AlipayChargeStarter payImpl2 = new AlipayChargeStarter(owner.activity, owner.params.gameId, br2,
					owner.payCallback);
			break;
		}
	}
}
