/*
 * Wraps the payment server calls of the charge flow behind one shared instance, and adds a
 * connectivity check and a parser for order-query replies. Each request method fills a string map
 * and sends it through HttpClient. It returns the raw body only on status 200, and null on any
 * other status or on a caught exception. The methods that take ChargeParams also add a time stamp
 * and an MD5 digest of chosen values joined with the app secret. parseQueryResponse turns such an
 * XML body into an OrderResult: it reads the order fields itself and passes other start tags, and
 * all end tags, to a CouponListParser that builds the coupon list.
 */
package com.valtero.paysdk.charge.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Xml;

import com.valtero.paysdk.charge.ChargeParams;
import com.valtero.paysdk.charge.OrderResult;
import com.valtero.paysdk.charge.util.Base64Util;
import com.valtero.sdk.common.util.Md5Utils;
import com.valtero.sdk.common.net.HttpClient;
import com.valtero.sdk.common.net.HttpRequest;
import com.valtero.sdk.common.net.HttpResponse;

import java.io.ByteArrayInputStream;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

public class ChargeClient {
  /**
   * Set by the first getInstance call and never replaced afterwards.
   */
  private static ChargeClient instance;
  private Context context;
  
  private ChargeClient(Context paramContext)
  {
    this.context = paramContext;
  }
  
  /**
   * Only the first caller's context is stored; the context passed on any later call is ignored,
   * because the cached instance is returned as is.
   */
  public static ChargeClient getInstance(Context paramContext)
  {
    if (instance == null) {
      instance = new ChargeClient(paramContext);
    }
    return instance;
  }
  
  /**
   * Returns false when there is no active network, and true while the active network is connected
   * or still connecting.
   */
  public static boolean isNetworkAvailable(Context paramContext)
  {
    NetworkInfo localNetworkInfo = ((ConnectivityManager)paramContext.getSystemService("connectivity"))
      .getActiveNetworkInfo();
    return (localNetworkInfo != null) && (localNetworkInfo.isConnectedOrConnecting());
  }
  
  /**
   * Returns null for null or blank input, and also when parsing throws before any result is
   * created; otherwise it returns the result filled from the matching tags, with the coupons that
   * were collected.
   */
  public OrderResult parseQueryResponse(String paramString)
  {
    CouponListParser localCouponListParser = new CouponListParser(this);
    OrderResult localOrderResult = null;
    ByteArrayInputStream localByteArrayInputStream = null;
    try
    {
      // Blank input skips parsing and leaves the result null, so the coupon assignment after the
      // loop throws, is caught, and null is returned.
      if ((paramString != null) && (!paramString.trim().equals("")))
      {
        localByteArrayInputStream = new ByteArrayInputStream(paramString.getBytes());
        XmlPullParser localXmlPullParser = Xml.newPullParser();
        localXmlPullParser.setInput(localByteArrayInputStream, "utf-8");
        for (int i = localXmlPullParser.getEventType(); i != XmlPullParser.END_DOCUMENT; i = localXmlPullParser.next())
        {
          // getName is null for text and other non-tag events, which is why every comparison first
          // checks for null.
          String str = localXmlPullParser.getName();
          switch (i)
          {
          case XmlPullParser.START_TAG: 
            if ((str != null) && ("".trim()
              .equals(str)))
            {
              localOrderResult = new OrderResult();
            }
            else if ((str != null) && ("state".trim()
              .equals(str)))
            {
              // Order fields seen before the result object exists are skipped rather than stored.
              if (localOrderResult != null) {
                // A non-numeric state throws out of the loop; the partly filled result is then
                // returned without its coupons being set.
                localOrderResult.code = Integer.valueOf(localXmlPullParser.nextText()).intValue();
              }
            }
            else if ((str != null) && ("billno".trim()
              .equals(str)))
            {
              if (localOrderResult != null) {
                // nextText also consumes the element's end tag, so no END_TAG event for these
                // fields reaches the coupon parser.
                localOrderResult.orderNo = localXmlPullParser.nextText();
              }
            }
            else if ((str != null) && ("ldbit".trim()
              .equals(str)))
            {
              if (localOrderResult != null) {
                localOrderResult.errorMsg = localXmlPullParser.nextText();
              }
            }
            else if ((str != null) && ("realamount".trim()
              .equals(str)))
            {
              if (localOrderResult != null) {
                localOrderResult.payData = localXmlPullParser.nextText();
              }
            }
            else {
              // Any start tag not handled above, such as couponlist, coupon and the coupon fields,
              // goes to the coupon parser, which keeps its state between calls.
              localCouponListParser.parseStartTag(str, localXmlPullParser);
            }
            break;
          case XmlPullParser.END_TAG: 
            // Every end tag is forwarded; the coupon parser needs the coupon end tag to add the
            // finished coupon to its list.
            localCouponListParser.parseEndTag(str, localXmlPullParser);
          }
        }
      }
      localOrderResult.coupons = localCouponListParser.getCoupons();
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    // The stream is closed after the try block, so it is also closed when parsing failed partway.
    if (localByteArrayInputStream != null) {
      try
      {
        localByteArrayInputStream.close();
      }
      catch (Exception localException1)
      {
        localException1.printStackTrace();
      }
    }
    return localOrderResult;
  }
  
  /**
   * Sends the order number and game name with no time stamp or signature, and returns the raw
   * reply body for parseQueryResponse.
   */
  public String queryOrder(String paramString1, String paramString2)
  {
    try
    {
      HttpRequest localHttpRequest = new HttpRequest("");
      
      HashMap localHashMap = new HashMap();
      localHashMap.put("billno", paramString1);
      localHashMap.put("gameName", paramString2);
      
      localHttpRequest.setParams(localHashMap);
      
      HttpResponse localHttpResponse = HttpClient.execute(localHttpRequest);
      if ((localHttpResponse != null) && (localHttpResponse.getStatusCode() == 200)) {
        return localHttpResponse.getBody();
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    return null;
  }
  
  /**
   * Same unsigned pattern as queryOrder, with the coupon bill number sent as a third parameter.
   */
  public String queryCouponUsage(String paramString1, String paramString2, String paramString3)
  {
    try
    {
      HttpRequest localHttpRequest = new HttpRequest("");
      
      HashMap localHashMap = new HashMap();
      localHashMap.put("billno", paramString1);
      localHashMap.put("coupon_billno", paramString2);
      localHashMap.put("gameName", paramString3);
      
      localHttpRequest.setParams(localHashMap);
      
      HttpResponse localHttpResponse = HttpClient.execute(localHttpRequest);
      if ((localHttpResponse != null) && (localHttpResponse.getStatusCode() == 200)) {
        return localHttpResponse.getBody();
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    return null;
  }
  
  /**
   * Sends the order details Base64-encoded in auth, signed by verify; the app secret goes into the
   * digest but is never put in the map.
   */
  public String requestCharge(ChargeParams paramChargeParams)
  {
    try
    {
      HttpRequest localHttpRequest = new HttpRequest("");
      // The time string is computed once so that the value sent and the value signed match.
      String str1 = new SimpleDateFormat("").format(new Date(System.currentTimeMillis()));
      HashMap<String, String> localHashMap = new HashMap<String, String>();
      localHashMap.put("gameName", paramChargeParams.gameId);
      localHashMap.put("time", str1);
      localHashMap.put("", "3");
      
      // Only productName is URL-encoded. For example, uid 7, amount 6 and product "Gold Pack"
      // begin "userid=7&userName=…&productName=Gold+Pack&amount=6".
      String str2 = "userid=" + paramChargeParams.uid + "&userName=" + paramChargeParams.username + 
        "&productName=" + URLEncoder.encode(paramChargeParams.productName) + "&amount=" + paramChargeParams.amount + 
        "&serverID=" + paramChargeParams.serverId + "&roleID=" + paramChargeParams.roleId + 
        "&game_order_id=" + paramChargeParams.orderId;
      String str3 = Base64Util.encode(str2.getBytes());
      // verify is the MD5 of the Base64 text, then the time string, then the app secret, joined in
      // that order with no separators.
      String str4 = str3 + str1 + paramChargeParams.appSecret;
      localHashMap.put("verify", Md5Utils.md5(str4.getBytes()));
      localHashMap.put("auth", str3);
      // Platform joins channel and sub-channel with an underscore, for example "10" and "3" give
      // "10_3".
      localHashMap.put("platform", paramChargeParams.channel + "_" + paramChargeParams.sunchannel);
      
      localHttpRequest.setParams(localHashMap);
      
      HttpResponse localHttpResponse = HttpClient.execute(localHttpRequest);
      if ((localHttpResponse != null) && (localHttpResponse.getStatusCode() == 200)) {
        return localHttpResponse.getBody();
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    return null;
  }
  
  /**
   * Builds the same signed request as createOrder, plus wcver set to 1.
   */
  public String createCouponOrder(ChargeParams paramChargeParams)
  {
    try
    {
      HttpRequest localHttpRequest = new HttpRequest("");
      String str1 = new SimpleDateFormat("").format(new Date(System.currentTimeMillis()));
      
      HashMap<String, String> localHashMap = new HashMap<String, String>();
      localHashMap.put("gameName", paramChargeParams.gameId);
      localHashMap.put("tradeType", paramChargeParams.payType);
      // params.result must already hold an order number; a null result throws inside the try
      // block, and the method returns null.
      localHashMap.put("billno", paramChargeParams.result.orderNo);
      localHashMap.put("", "1");
      localHashMap.put("wcver", "1");
      
      String str2 = paramChargeParams.channel + "_" + paramChargeParams.sunchannel;
      localHashMap.put("platform", str2);
      localHashMap.put("time", str1);
      // coupon_id is sent only when extra is set, and it is not part of the signed string.
      if (paramChargeParams.extra != null) {
        localHashMap.put("coupon_id", paramChargeParams.extra);
      }
      // The sign string is the order number, platform, time, pay type and app secret, concatenated
      // without separators before hashing.
      String str3 = paramChargeParams.result.orderNo + str2 + str1 + paramChargeParams.payType + paramChargeParams.appSecret;
      
      localHashMap.put("sign", Md5Utils.md5(str3.getBytes()));
      
      localHttpRequest.setParams(localHashMap);
      
      HttpResponse localHttpResponse = HttpClient.execute(localHttpRequest);
      if ((localHttpResponse != null) && (localHttpResponse.getStatusCode() == 200)) {
        return localHttpResponse.getBody();
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    return null;
  }
  
  /**
   * Signed order creation: the digest covers the order number, platform, time, pay type and app
   * secret.
   */
  public String createOrder(ChargeParams paramChargeParams)
  {
    try
    {
      HttpRequest localHttpRequest = new HttpRequest("");
      String str1 = new SimpleDateFormat("").format(new Date(System.currentTimeMillis()));
      
      HashMap<String, String> localHashMap = new HashMap<String, String>();
      localHashMap.put("gameName", paramChargeParams.gameId);
      localHashMap.put("tradeType", paramChargeParams.payType);
      localHashMap.put("billno", paramChargeParams.result.orderNo);
      localHashMap.put("", "1");
      
      String str2 = paramChargeParams.channel + "_" + paramChargeParams.sunchannel;
      localHashMap.put("platform", str2);
      localHashMap.put("time", str1);
      if (paramChargeParams.extra != null) {
        localHashMap.put("coupon_id", paramChargeParams.extra);
      }
      String str3 = paramChargeParams.result.orderNo + str2 + str1 + paramChargeParams.payType + paramChargeParams.appSecret;
      
      localHashMap.put("sign", Md5Utils.md5(str3.getBytes()));
      
      localHttpRequest.setParams(localHashMap);
      
      HttpResponse localHttpResponse = HttpClient.execute(localHttpRequest);
      if ((localHttpResponse != null) && (localHttpResponse.getStatusCode() == 200)) {
        return localHttpResponse.getBody();
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    return null;
  }
  
  /**
   * Unlike the order calls, the signed string here leaves out the pay type: it is the order
   * number, platform, time and app secret.
   */
  public String queryPayStatus(ChargeParams paramChargeParams)
  {
    try
    {
      HttpRequest localHttpRequest = new HttpRequest("");
      String str1 = new SimpleDateFormat("").format(new Date(System.currentTimeMillis()));
      
      HashMap<String, String> localHashMap = new HashMap<String, String>();
      localHashMap.put("gameName", paramChargeParams.gameId);
      localHashMap.put("billno", paramChargeParams.result.orderNo);
      
      String str2 = paramChargeParams.channel + "_" + paramChargeParams.sunchannel;
      localHashMap.put("platform", str2);
      
      localHashMap.put("time", str1);
      if (paramChargeParams.extra != null) {
        localHashMap.put("coupon_id", paramChargeParams.extra);
      }
      String str3 = paramChargeParams.result.orderNo + str2 + str1 + paramChargeParams.appSecret;
      
      localHashMap.put("sign", Md5Utils.md5(str3.getBytes()));
      
      localHttpRequest.setParams(localHashMap);
      
      HttpResponse localHttpResponse = HttpClient.execute(localHttpRequest);
      if ((localHttpResponse != null) && (localHttpResponse.getStatusCode() == 200)) {
        return localHttpResponse.getBody();
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    return null;
  }
  
  /**
   * The same request as queryPayStatus, but extra takes the place of the pay type in the signed
   * string.
   */
  public String queryCouponStatus(ChargeParams paramChargeParams)
  {
    try
    {
      HttpRequest localHttpRequest = new HttpRequest("");
      String str1 = new SimpleDateFormat("").format(new Date(System.currentTimeMillis()));
      
      HashMap<String, String> localHashMap = new HashMap<String, String>();
      localHashMap.put("gameName", paramChargeParams.gameId);
      localHashMap.put("billno", paramChargeParams.result.orderNo);
      
      String str2 = paramChargeParams.channel + "_" + paramChargeParams.sunchannel;
      localHashMap.put("platform", str2);
      
      localHashMap.put("time", str1);
      if (paramChargeParams.extra != null) {
        localHashMap.put("coupon_id", paramChargeParams.extra);
      }
      // Java string concatenation writes a null extra as the text null, although coupon_id is then
      // left out of the map.
      String str3 = paramChargeParams.result.orderNo + str2 + str1 + paramChargeParams.extra + paramChargeParams.appSecret;
      
      localHashMap.put("sign", Md5Utils.md5(str3.getBytes()));
      
      localHttpRequest.setParams(localHashMap);
      
      HttpResponse localHttpResponse = HttpClient.execute(localHttpRequest);
      if ((localHttpResponse != null) && (localHttpResponse.getStatusCode() == 200)) {
        return localHttpResponse.getBody();
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    return null;
  }
  
  /**
   * Uses the key verify, as requestCharge does, and signs only the order number, time and app
   * secret; the platform is sent but not signed.
   */
  public String queryChargeResult(ChargeParams paramChargeParams)
  {
    try
    {
      HttpRequest localHttpRequest = new HttpRequest("");
      String str1 = new SimpleDateFormat("").format(new Date(System.currentTimeMillis()));
      
      HashMap<String, String> localHashMap = new HashMap<String, String>();
      
      localHashMap.put("billno", paramChargeParams.result.orderNo);
      localHashMap.put("platform", paramChargeParams.channel + "_" + paramChargeParams.sunchannel);
      
      localHashMap.put("gameName", paramChargeParams.gameId);
      
      localHashMap.put("time", str1);
      localHashMap.put("", "1");
      
      String str2 = paramChargeParams.result.orderNo + str1 + paramChargeParams.appSecret;
      localHashMap.put("verify", Md5Utils.md5(str2.getBytes()));
      
      localHttpRequest.setParams(localHashMap);
      
      HttpResponse localHttpResponse = HttpClient.execute(localHttpRequest);
      if ((localHttpResponse != null) && (localHttpResponse.getStatusCode() == 200)) {
        return localHttpResponse.getBody();
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    return null;
  }
}
