/*
 * Server order reply; OrderFetchTask treats code 0 as success.
 */
package com.valtero.paysdk.charge;

import java.util.List;

/**
 * 服务端返回的订单结果实体类
 */
public class OrderResult {
	public int code;
	public String payData;
	public String orderNo;
	public String errorMsg;
	public List coupons;
}
