/*
 * Creates a payment order for ChargeHandler. It takes the user id from CommonBackLoginInfo, asks
 * the channel interface for an order and falls back to CommonSdkImpl.getOderId when that returns
 * null, then copies order id, sign, cut_pay and ext into the charge info. With a user id present
 * the outcome is sent as message 0 to CommonSdkImpl.messageHandler, preceded by message 1 when
 * parsing succeeded and an advert interface exists. A ChargeTimeoutTask is scheduled 9 seconds
 * after start.
 */
package cn.dalvotor.control;

import android.app.Activity;
import android.os.Message;
import android.text.TextUtils;

import cn.dalvotor.commonsdk.log.Logger2;
import cn.dalvotor.commonsdk.entry.CommonBackLoginInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkChargeInfo;
import cn.dalvotor.commonsdk.entry.ResultInfo;
import cn.dalvotor.control.autotest.AutoTestHelper;
import cn.dalvotor.control.entry.CommonSdkChanleId;
import cn.dalvotor.control.reporter.upload.ReportInfo;
import cn.dalvotor.control.reporter.upload.ReportManager;

import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

class OrderCreateTask implements Runnable {
   final CommonSdkImpl impl;
   final CommonSdkChargeInfo chargeInfo;
   final Activity context;
   /**
    * Created in run and used to schedule the ChargeTimeoutTask, which is given this task.
    */
   Timer timer;

   OrderCreateTask(CommonSdkImpl impl, CommonSdkChargeInfo chargeInfo, Activity context) {
      this.impl = impl;
      this.chargeInfo = chargeInfo;
      this.context = context;
   }

   @Override
   public void run() {
      // pendingFlag stays false while the order is being created and is set true only after
      // message 0 has been sent; an empty user id leaves it false.
      this.impl.pendingFlag = false;
      timer = new Timer();
      // Scheduled once, 9000 ms after run starts.
      timer.schedule(new ChargeTimeoutTask(this), 9000L);
      Logger2.log(this.chargeInfo.toString());
      String uerId = CommonBackLoginInfo.getInstance().userId;
      // Without a user id the charge info is marked failed with a re-login message, and no message
      // is sent to the handler.
      if(TextUtils.isEmpty(uerId)) {
         ReportManager.getInstance().report(new ReportInfo(5002, "用户登录信息过期,uerId 为空"));
         this.chargeInfo.setState(false);
         this.chargeInfo.setMsg("用户信息过期，请重新登录");
         Logger2.log("用户信息过期，请重新登录");
      } else {
         this.chargeInfo.setUid(uerId);
         // The state starts false with a generic failure message, so any path that does not reach
         // setState(true) leaves state false.
         this.chargeInfo.setState(false);
         this.chargeInfo.setMsg("获取充值信息失败，请稍后再试");
         if(this.impl.advertInterface != null) {
            this.impl.advertInterface.setChargeInfo(this.chargeInfo);
         }

         // Channels with their own order flow answer here; a null result means the shared server
         // request is used.
         ResultInfo resultInto = this.impl.commonInterface.getOderId(this.chargeInfo, this.context);
         String msg = "特殊渠道获取订单信息";
         if(resultInto == null) {
            msg = "普通获取订单信息";
            resultInto = this.impl.getOderId(this.chargeInfo, this.context);
         }

         Logger2.log(msg);
         // Success needs a non-null result with code 0; order_id and order_sign are required,
         // while cut_pay and ext default to empty strings.
         if(resultInto != null && resultInto.code == 0) {
            if(!TextUtils.isEmpty(resultInto.data)) {
               try {
                  JSONObject restultInfo = new JSONObject(resultInto.data);
                  this.chargeInfo.setOrderId(restultInfo.getString("order_id"));
                  // The order id is also kept on CommonSdkImpl.
                  this.impl.setOrderId(restultInfo.getString("order_id"));
                  Logger2.log("这里是订单" + this.impl.getOrderId());
                  this.chargeInfo.setOrderSign(restultInfo.getString("order_sign"));
                  this.chargeInfo.setCut_pay(restultInfo.optString("cut_pay"));
                  this.chargeInfo.setExt(restultInfo.optString("ext"));
                  // Some channels take the order sign from the ext json
                  if(CommonSdkImpl.chanleId == CommonSdkChanleId.MEIZU) {
                     // For MEIZU the sign comes from the "sign" field inside ext and replaces
                     // order_sign, while XIAO7 and XIAO7SP below use "game_sign"; an empty ext
                     // throws JSONException and lands in the failure branch.
                     String ext = restultInfo.optString("ext");
                     JSONObject extObj = new JSONObject(ext);
                     this.chargeInfo.setOrderSign(extObj.optString("sign"));
                  }

                  if(CommonSdkImpl.chanleId == CommonSdkChanleId.XIAO7 || CommonSdkImpl.chanleId == CommonSdkChanleId.XIAO7SP) {
                     String ext = restultInfo.optString("ext");
                     JSONObject extObj = new JSONObject(ext);
                     this.chargeInfo.setOrderSign(extObj.optString("game_sign"));
                  }

                  // Only a fully parsed response reaches this point.
                  this.chargeInfo.setState(true);
                  if(this.impl.advertInterface != null) {
                     // Message 1 lets ChargeHandler record the order with the advert interface; it
                     // is sent to the same handler before message 0, so it is handled first.
                     Message msg1 = new Message();
                     msg1.what = 1;
                     msg1.obj = this.chargeInfo;
                     this.impl.messageHandler.sendMessage(msg1);
                  }
               } catch (JSONException e) {
                  // A parse failure marks the order failed but keeps the generic message.
                  ReportManager.getInstance().report(new ReportInfo(5003, "解析订单json失败", e, resultInto.toString()));
                  this.chargeInfo.setState(false);
                  e.printStackTrace();
               }
            } else {
               // Empty data is reported, and the state stays false from the earlier reset.
               ReportManager.getInstance().report(new ReportInfo(5004, "服务端返回的  data字段 为空", null, resultInto.toString()));
            }
         } else {
            // When UrlConfig.debug is on, the failure is also sent as an auto-test event.
            if(UrlConfig.debug && resultInto != null) {
               AutoTestHelper.sendEvent("Gowan融合调起充值页面失败-code:" + resultInto.code + "-msg:" + resultInto.msg);
            }

            // String.valueOf lets a null result be reported as the text "null".
            ReportManager.getInstance().report(new ReportInfo(5005, "服务端返回的订单信息为空或者code字段不为0", null, String.valueOf(resultInto)));
            this.chargeInfo.setState(false);
            if(resultInto != null) {
               // The server's msg replaces the generic text, so ChargeHandler toasts it.
               this.chargeInfo.setMsg(resultInto.msg);
            }
         }

         Message msg2 = new Message();
         msg2.what = 0;
         msg2.obj = this.chargeInfo;
         // Sent on success and failure alike; ChargeHandler checks isState to decide whether to
         // charge or to show the message.
         this.impl.messageHandler.sendMessage(msg2);
         this.impl.pendingFlag = true;
      }
   }
}
