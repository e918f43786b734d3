package com.valtero.paysdk.charge;

/**
 * 订单可用的优惠券（CouponListParser 从订单结果中解析，优惠券列表与支付列表共用）
 */
public class Coupon {
	public String id; // coupon_id
	public String code; // coupon_log_id
	public int type; // coupon_type
	public String description; // coupon_desc
	public String couponRight; // coupon_right
	public String name; // 优惠额度（type 1 为折扣）
	public String minAmount; // 满多少可用
	public boolean hasExpiry; // is_date
	public String expiryTime; // min_date，秒
	public String faceValue; // real_amount，使用后实付金额（分）
	public String price; // 订单原价（分）
	public boolean available; // is_available
	public int remainingAmount;
	public boolean selected;
}
