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
  private static ChargeClient instance;
  private Context context;
  
  private ChargeClient(Context context)
  {
    this.context = context;
  }
  
  public static ChargeClient getInstance(Context context)
  {
    if (instance == null) {
      instance = new ChargeClient(context);
    }
    return instance;
  }
  
  public static boolean isNetworkAvailable(Context context)
  {
    NetworkInfo networkInfo = ((ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE))
      .getActiveNetworkInfo();
    return (networkInfo != null) && (networkInfo.isConnectedOrConnecting());
  }
  
  public OrderResult parseQueryResponse(String xml)
  {
    CouponListParser localCouponListParser = new CouponListParser(this);
    OrderResult localOrderResult = null;
    ByteArrayInputStream localByteArrayInputStream = null;
    try
    {
      if ((xml != null) && (!xml.trim().equals("")))
      {
        localByteArrayInputStream = new ByteArrayInputStream(xml.getBytes());
        XmlPullParser localXmlPullParser = Xml.newPullParser();
        localXmlPullParser.setInput(localByteArrayInputStream, "utf-8");
        for (int eventType = localXmlPullParser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = localXmlPullParser.next())
        {
          String tagName = localXmlPullParser.getName();
          switch (eventType)
          {
          case XmlPullParser.START_TAG: 
            if ((tagName != null) && ("".trim()
              .equals(tagName)))
            {
              localOrderResult = new OrderResult();
            }
            else if ((tagName != null) && ("state".trim()
              .equals(tagName)))
            {
              if (localOrderResult != null) {
                localOrderResult.code = Integer.valueOf(localXmlPullParser.nextText()).intValue();
              }
            }
            else if ((tagName != null) && ("billno".trim()
              .equals(tagName)))
            {
              if (localOrderResult != null) {
                localOrderResult.orderNo = localXmlPullParser.nextText();
              }
            }
            else if ((tagName != null) && ("ldbit".trim()
              .equals(tagName)))
            {
              if (localOrderResult != null) {
                localOrderResult.errorMsg = localXmlPullParser.nextText();
              }
            }
            else if ((tagName != null) && ("realamount".trim()
              .equals(tagName)))
            {
              if (localOrderResult != null) {
                localOrderResult.payData = localXmlPullParser.nextText();
              }
            }
            else {
              localCouponListParser.parseStartTag(tagName, localXmlPullParser);
            }
            break;
          case XmlPullParser.END_TAG: 
            localCouponListParser.parseEndTag(tagName, localXmlPullParser);
          }
        }
      }
      localOrderResult.coupons = localCouponListParser.getCoupons();
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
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
  
  public String queryOrder(String billNo, String gameName)
  {
    try
    {
      HttpRequest localHttpRequest = new HttpRequest("");
      
      HashMap localHashMap = new HashMap();
      localHashMap.put("billno", billNo);
      localHashMap.put("gameName", gameName);
      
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
  
  public String queryCouponUsage(String billNo, String couponBillNo, String gameName)
  {
    try
    {
      HttpRequest localHttpRequest = new HttpRequest("");
      
      HashMap localHashMap = new HashMap();
      localHashMap.put("billno", billNo);
      localHashMap.put("coupon_billno", couponBillNo);
      localHashMap.put("gameName", gameName);
      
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
  
  public String requestCharge(ChargeParams paramChargeParams)
  {
    try
    {
      HttpRequest localHttpRequest = new HttpRequest("");
      String time = new SimpleDateFormat("").format(new Date(System.currentTimeMillis()));
      HashMap<String, String> localHashMap = new HashMap<String, String>();
      localHashMap.put("gameName", paramChargeParams.gameId);
      localHashMap.put("time", time);
      localHashMap.put("", "3");
      
      String orderInfo = "userid=" + paramChargeParams.uid + "&userName=" + paramChargeParams.username + 
        "&productName=" + URLEncoder.encode(paramChargeParams.productName) + "&amount=" + paramChargeParams.amount + 
        "&serverID=" + paramChargeParams.serverId + "&roleID=" + paramChargeParams.roleId + 
        "&game_order_id=" + paramChargeParams.orderId;
      String auth = Base64Util.encode(orderInfo.getBytes());
      String verifyText = auth + time + paramChargeParams.appSecret;
      localHashMap.put("verify", Md5Utils.md5(verifyText.getBytes()));
      localHashMap.put("auth", auth);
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
  
  public String createCouponOrder(ChargeParams paramChargeParams)
  {
    try
    {
      HttpRequest localHttpRequest = new HttpRequest("");
      String time = new SimpleDateFormat("").format(new Date(System.currentTimeMillis()));
      
      HashMap<String, String> localHashMap = new HashMap<String, String>();
      localHashMap.put("gameName", paramChargeParams.gameId);
      localHashMap.put("tradeType", paramChargeParams.payType);
      localHashMap.put("billno", paramChargeParams.result.orderNo);
      localHashMap.put("", "1");
      localHashMap.put("wcver", "1");
      
      String platform = paramChargeParams.channel + "_" + paramChargeParams.sunchannel;
      localHashMap.put("platform", platform);
      localHashMap.put("time", time);
      if (paramChargeParams.extra != null) {
        localHashMap.put("coupon_id", paramChargeParams.extra);
      }
      String signText = paramChargeParams.result.orderNo + platform + time + paramChargeParams.payType + paramChargeParams.appSecret;
      
      localHashMap.put("sign", Md5Utils.md5(signText.getBytes()));
      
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
  
  public String createOrder(ChargeParams paramChargeParams)
  {
    try
    {
      HttpRequest localHttpRequest = new HttpRequest("");
      String time = new SimpleDateFormat("").format(new Date(System.currentTimeMillis()));
      
      HashMap<String, String> localHashMap = new HashMap<String, String>();
      localHashMap.put("gameName", paramChargeParams.gameId);
      localHashMap.put("tradeType", paramChargeParams.payType);
      localHashMap.put("billno", paramChargeParams.result.orderNo);
      localHashMap.put("", "1");
      
      String platform = paramChargeParams.channel + "_" + paramChargeParams.sunchannel;
      localHashMap.put("platform", platform);
      localHashMap.put("time", time);
      if (paramChargeParams.extra != null) {
        localHashMap.put("coupon_id", paramChargeParams.extra);
      }
      String signText = paramChargeParams.result.orderNo + platform + time + paramChargeParams.payType + paramChargeParams.appSecret;
      
      localHashMap.put("sign", Md5Utils.md5(signText.getBytes()));
      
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
  
  public String queryPayStatus(ChargeParams paramChargeParams)
  {
    try
    {
      HttpRequest localHttpRequest = new HttpRequest("");
      String time = new SimpleDateFormat("").format(new Date(System.currentTimeMillis()));
      
      HashMap<String, String> localHashMap = new HashMap<String, String>();
      localHashMap.put("gameName", paramChargeParams.gameId);
      localHashMap.put("billno", paramChargeParams.result.orderNo);
      
      String platform = paramChargeParams.channel + "_" + paramChargeParams.sunchannel;
      localHashMap.put("platform", platform);
      
      localHashMap.put("time", time);
      if (paramChargeParams.extra != null) {
        localHashMap.put("coupon_id", paramChargeParams.extra);
      }
      String signText = paramChargeParams.result.orderNo + platform + time + paramChargeParams.appSecret;
      
      localHashMap.put("sign", Md5Utils.md5(signText.getBytes()));
      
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
  
  public String queryCouponStatus(ChargeParams paramChargeParams)
  {
    try
    {
      HttpRequest localHttpRequest = new HttpRequest("");
      String time = new SimpleDateFormat("").format(new Date(System.currentTimeMillis()));
      
      HashMap<String, String> localHashMap = new HashMap<String, String>();
      localHashMap.put("gameName", paramChargeParams.gameId);
      localHashMap.put("billno", paramChargeParams.result.orderNo);
      
      String platform = paramChargeParams.channel + "_" + paramChargeParams.sunchannel;
      localHashMap.put("platform", platform);
      
      localHashMap.put("time", time);
      if (paramChargeParams.extra != null) {
        localHashMap.put("coupon_id", paramChargeParams.extra);
      }
      String signText = paramChargeParams.result.orderNo + platform + time + paramChargeParams.extra + paramChargeParams.appSecret;
      
      localHashMap.put("sign", Md5Utils.md5(signText.getBytes()));
      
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
  
  public String queryChargeResult(ChargeParams paramChargeParams)
  {
    try
    {
      HttpRequest localHttpRequest = new HttpRequest("");
      String time = new SimpleDateFormat("").format(new Date(System.currentTimeMillis()));
      
      HashMap<String, String> localHashMap = new HashMap<String, String>();
      
      localHashMap.put("billno", paramChargeParams.result.orderNo);
      localHashMap.put("platform", paramChargeParams.channel + "_" + paramChargeParams.sunchannel);
      
      localHashMap.put("gameName", paramChargeParams.gameId);
      
      localHashMap.put("time", time);
      localHashMap.put("", "1");
      
      String verifyText = paramChargeParams.result.orderNo + time + paramChargeParams.appSecret;
      localHashMap.put("verify", Md5Utils.md5(verifyText.getBytes()));
      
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
