/*
 * Implemented by ChargeActivity to receive clicks from the payment page views.
 */
package com.valtero.paysdk.charge.callback;

/**
 * 支付列表的点击回调：选中的支付类型，事件码 106 打开优惠券，107 二维码过期
 */
public interface ChargeCallback {
	void onEvent(int code);

	void onChargeTypeChosen(int type);
}
