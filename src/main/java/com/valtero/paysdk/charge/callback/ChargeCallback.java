package com.valtero.paysdk.charge.callback;

/**
 * 支付列表的点击回调：状态码为支付类型，错误码 106 打开优惠券，107 二维码过期
 */
public interface ChargeCallback {
	void onErrorCode(int code);

	void onStatusCode(int code);
}
