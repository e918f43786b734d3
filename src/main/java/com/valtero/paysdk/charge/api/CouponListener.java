package com.valtero.paysdk.charge.api;

import com.valtero.paysdk.charge.Coupon;

public abstract interface CouponListener
{
  public abstract void onErrorCode(int paramInt);
  
  public abstract void onStatusCode(int paramInt);
  
  public abstract void onCouponReceived(Coupon paramCoupon);
}
