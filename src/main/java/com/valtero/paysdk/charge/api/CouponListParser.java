package com.valtero.paysdk.charge.api;

import com.valtero.paysdk.charge.Coupon;

import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

class CouponListParser
{
  final ChargeClient client;
  private List coupons;
  private Coupon currentCoupon;
  
  CouponListParser(ChargeClient client)
  {
    this.client = client;
    
    this.coupons = null;
    this.currentCoupon = null;
  }
  
  final void parseStartTag(String tagName, XmlPullParser parser)
  {
    try
    {
      if ((tagName != null) && ("couponlist".trim()
        .equals(tagName)))
      {
        this.coupons = new ArrayList();
      }
      else if ((tagName != null) && ("coupon".trim()
        .equals(tagName)))
      {
        this.currentCoupon = new Coupon();
      }
      else if ((tagName != null) && ("coupon_id".trim()
        .equals(tagName)))
      {
        this.currentCoupon.id = parser.nextText();
      }
      else if ((tagName != null) && ("coupon_desc".trim()
        .equals(tagName)))
      {
        this.currentCoupon.description = parser.nextText();
      }
      else if ((tagName != null) && ("coupon_type".trim()
        .equals(tagName)))
      {
        this.currentCoupon.type = Integer.parseInt(parser.nextText());
      }
      else if ((tagName != null) && ("coupon_right".trim()
        .equals(tagName)))
      {
        String couponRight = parser.nextText();
        this.currentCoupon.couponRight = couponRight;
        // Type 1 holds a single number scaled by ten; other types hold "threshold,value".
        if ((this.currentCoupon != null) && (this.currentCoupon.type == 1))
        {
          double discount = Double.valueOf(couponRight).doubleValue() * 10.0D;
          this.currentCoupon.name = String.format("", new Object[] {
            Double.valueOf(discount) });
          this.currentCoupon.minAmount = null;
        }
        else
        {
          String[] parts = couponRight.split(",");
          if ((parts != null) && (parts.length == 2))
          {
            this.currentCoupon.minAmount = parts[0];
            this.currentCoupon.name = parts[1];
          }
        }
      }
      else if (((tagName == null) || (!"game_code".trim().equals(tagName))) && ((tagName == null) || 
        (!"game_name"
        .trim()
        .equals(tagName)))) {
        if ((tagName != null) && ("is_date".trim()
          .equals(tagName)))
        {
          this.currentCoupon.hasExpiry = (Integer.parseInt(parser.nextText()) == 1);
        }
        else if ((tagName != null) && ("min_date".trim()
          .equals(tagName)))
        {
          this.currentCoupon.expiryTime = parser.nextText();
        }
        else if ((tagName != null) && ("real_amount".trim()
          .equals(tagName)))
        {
          this.currentCoupon.faceValue = parser.nextText();
        }
        else if ((tagName != null) && ("is_available".trim()
          .equals(tagName)))
        {
          this.currentCoupon.available = (Integer.parseInt(parser.nextText()) == 1);
        }
        else if ((tagName != null) && ("remaining_amount".trim()
          .equals(tagName)))
        {
          this.currentCoupon.remainingAmount = Integer.parseInt(parser.nextText());
        }
        else if ((tagName != null) && ("coupon_log_id".trim()
          .equals(tagName))) {
          this.currentCoupon.code = parser.nextText();
        }
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
  
  final void parseEndTag(String tagName, XmlPullParser parser)
  {
    if ((tagName == null) || (!"couponlist".trim().equals(tagName)))
    {
      if ((tagName != null) && ("coupon".trim()
        .equals(tagName)) && 
        (this.coupons != null)) {
        this.coupons.add(this.currentCoupon);
      }
    }
  }
  
  public List getCoupons()
  {
    return this.coupons;
  }
}
