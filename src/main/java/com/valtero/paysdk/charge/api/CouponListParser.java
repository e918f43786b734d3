/*
 * Builds the coupon list from XML pull events that ChargeClient.parseQueryResponse passes on. A
 * couponlist start tag creates the list, each coupon start tag starts a new Coupon, and field tags
 * fill that coupon from the element text. The matching coupon end tag appends the coupon, but only
 * once a list exists. A list and a current coupon persist across calls, so a parser object serves
 * one document, and getCoupons returns null when no couponlist tag was seen.
 */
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
  
  CouponListParser(ChargeClient paramChargeClient)
  {
    this.client = paramChargeClient;
    
    this.coupons = null;
    this.currentCoupon = null;
  }
  
  /**
   * Each call catches its own exceptions, so a field before any coupon tag, or a non-numeric
   * value, is printed and skipped while later tags are still parsed.
   */
  final void parseStartTag(String paramString, XmlPullParser paramXmlPullParser)
  {
    try
    {
      if ((paramString != null) && ("couponlist".trim()
        .equals(paramString)))
      {
        this.coupons = new ArrayList();
      }
      else if ((paramString != null) && ("coupon".trim()
        .equals(paramString)))
      {
        this.currentCoupon = new Coupon();
      }
      else if ((paramString != null) && ("coupon_id".trim()
        .equals(paramString)))
      {
        this.currentCoupon.id = paramXmlPullParser.nextText();
      }
      else if ((paramString != null) && ("coupon_desc".trim()
        .equals(paramString)))
      {
        this.currentCoupon.description = paramXmlPullParser.nextText();
      }
      else if ((paramString != null) && ("coupon_type".trim()
        .equals(paramString)))
      {
        this.currentCoupon.type = Integer.parseInt(paramXmlPullParser.nextText());
      }
      else if ((paramString != null) && ("coupon_right".trim()
        .equals(paramString)))
      {
        // The branch below depends on coupon_type having been read earlier in the same coupon. For
        // example, type 1 with "0.8" passes 8.0 to the formatter, and another type with "100,10"
        // gives minAmount "100" and name "10".
        String str1 = paramXmlPullParser.nextText();
        this.currentCoupon.couponRight = str1;
        // Type 1 holds a single number scaled by ten; other types hold "threshold,value".
        if ((this.currentCoupon != null) && (this.currentCoupon.type == 1))
        {
          double d = Double.valueOf(str1).doubleValue() * 10.0D;
          this.currentCoupon.name = String.format("", new Object[] {
            Double.valueOf(d) });
          this.currentCoupon.minAmount = null;
        }
        else
        {
          String[] arrayOfString = str1.split(",");
          // Text that does not split into exactly two parts leaves minAmount and name unchanged,
          // while couponRight still keeps the raw text.
          if ((arrayOfString != null) && (arrayOfString.length == 2))
          {
            this.currentCoupon.minAmount = arrayOfString[0];
            this.currentCoupon.name = arrayOfString[1];
          }
        }
      }
      else if (((paramString == null) || (!"game_code".trim().equals(paramString))) && ((paramString == null) || 
        (!"game_name"
        .trim()
        .equals(paramString)))) {
        if ((paramString != null) && ("is_date".trim()
          .equals(paramString)))
        {
          // Only the number 1 counts as true; any other number gives false, and non-numeric text
          // throws and leaves the field as it was.
          this.currentCoupon.hasExpiry = (Integer.parseInt(paramXmlPullParser.nextText()) == 1);
        }
        else if ((paramString != null) && ("min_date".trim()
          .equals(paramString)))
        {
          this.currentCoupon.expiryTime = paramXmlPullParser.nextText();
        }
        else if ((paramString != null) && ("real_amount".trim()
          .equals(paramString)))
        {
          this.currentCoupon.faceValue = paramXmlPullParser.nextText();
        }
        else if ((paramString != null) && ("is_available".trim()
          .equals(paramString)))
        {
          this.currentCoupon.available = (Integer.parseInt(paramXmlPullParser.nextText()) == 1);
        }
        else if ((paramString != null) && ("remaining_amount".trim()
          .equals(paramString)))
        {
          this.currentCoupon.remainingAmount = Integer.parseInt(paramXmlPullParser.nextText());
        }
        else if ((paramString != null) && ("coupon_log_id".trim()
          .equals(paramString))) {
          this.currentCoupon.code = paramXmlPullParser.nextText();
        }
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
  
  final void parseEndTag(String paramString, XmlPullParser paramXmlPullParser)
  {
    // The couponlist end tag needs no action, since the list already holds every coupon that was
    // closed.
    if ((paramString == null) || (!"couponlist".trim().equals(paramString)))
    {
      if ((paramString != null) && ("coupon".trim()
        .equals(paramString)) && 
        (this.coupons != null)) {
        this.coupons.add(this.currentCoupon);
      }
    }
  }
  
  /**
   * Null until a couponlist start tag has been parsed; after that, the list holds each coupon
   * whose end tag was seen.
   */
  public List getCoupons()
  {
    return this.coupons;
  }
}
