package com.valtero.paysdk.charge.api;

import com.valtero.paysdk.charge.Coupon;
import com.valtero.paysdk.charge.callback.ChargeCallback;

public abstract interface CouponListener extends ChargeCallback
{
  public abstract void onErrorCode(int paramInt);
  
  public abstract void onStatusCode(int paramInt);
  
  public abstract void onCouponReceived(Coupon paramCoupon);
}
