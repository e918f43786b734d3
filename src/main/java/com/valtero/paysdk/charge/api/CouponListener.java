/*
 * Extends ChargeCallback with hooks for an integer event code, the chosen charge type, and a
 * received coupon.
 */
package com.valtero.paysdk.charge.api;

import com.valtero.paysdk.charge.Coupon;
import com.valtero.paysdk.charge.callback.ChargeCallback;

public abstract interface CouponListener extends ChargeCallback
{
  public abstract void onEvent(int code);
  
  public abstract void onChargeTypeChosen(int type);
  
  public abstract void onCouponReceived(Coupon coupon);
}
