/*
 * Carries out a payment after OrderCreateTask has prepared the order. Message 0 carries a
 * CommonSdkChargeInfo: a failed order is toasted and reported; otherwise the callback info is
 * built, braces are stripped from the order id, and the charge goes either to the channel SDK or,
 * when the server set cut_pay, to an H5 pay page. Message 1 records the order through
 * OrderManager, and any other code shows a generic failure toast.
 */
package cn.dalvotor.control;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.dalvotor.commonsdk.log.Logger2;
import cn.dalvotor.commonsdk.entry.CommonSdkChargeInfo;
import cn.dalvotor.commonsdk.util.DalvotorActivity;
import cn.dalvotor.commonsdk.util.ToastUtil;
import cn.dalvotor.control.api.ApiClient;
import cn.dalvotor.control.entry.CommonSdkChanleId;
import cn.dalvotor.control.reporter.upload.ReportInfo;
import cn.dalvotor.control.reporter.upload.ReportManager;
import cn.dalvotor.control.util.DeviceInfo;
import cn.dalvotor.control.util.OrderManager;

class ChargeHandler extends Handler {

    final CommonSdkImpl outer;

    ChargeHandler(CommonSdkImpl outer) {
        this.outer = outer;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {

            CommonSdkChargeInfo product = (CommonSdkChargeInfo) msg.obj;
            // OrderCreateTask sets isState; false means there is no usable order, and getMsg holds
            // the text to show.
            if (!product.isState()) {
                ToastUtil.show(CommonSdkImpl.mActivity, product.getMsg());
                ReportManager.getInstance().report(new ReportInfo(5006, "订单状态为false"));
                return;
            }

            try {
                // The callback info is the third-party app id and the order id joined by "||", or
                // just the order id when there is no app id; for example app id A and order {123}
                // give A||{123}.
                String str = !TextUtils.isEmpty(DeviceInfo.getThirdPartyAppId(CommonSdkImpl.mActivity)) ? DeviceInfo.getThirdPartyAppId(CommonSdkImpl.mActivity) + "||" + product.getOrderId() : product.getOrderId();
                product.setCallBackInfo(str);
                // Braces are stripped from the order id only after the callback info was built, so
                // {123} becomes 123 while the callback info keeps the braces.
                product.setOrderId(product.getOrderId().replace("{", ""));
                product.setOrderId(product.getOrderId().replace("}", ""));
            } catch (Exception e) {
                // Any failure here is reported with code 5007, and the charge goes on with
                // whatever values were already set.
                ReportManager.getInstance().report(new ReportInfo(5007, "还原orderid异常", e, product.toString()));
                e.printStackTrace();
            }
            Logger2.debug("order====" + product.getCallBackInfo());


            // In debug mode the flow stops once the order exists, without any payment.
            if (UrlConfig.debug) {
                Logger2.debug("融合下单正常");
                return;
            }

            // The DALVOTOR channel always charges through its own interface; a switch only
            // replaces the charge URL with an H5 order URL first.
            if (CommonSdkImpl.chanleId == CommonSdkChanleId.DALVOTOR) {
                // 是否切换支付渠道
                if (product.getCut_pay().equals("true")) {
                    Logger2.debug("哈？？？？");
                    product.setChargeUrl(ApiClient.getInstance(CommonSdkImpl.mActivity).H5orderCreateUrl(product,null));
                } else {
                    Logger2.debug("喵？？？？");
                }
                outer.commonInterface.charge(CommonSdkImpl.mActivity,product);
                return;
            }


            // 是否切换支付渠道
            if ("true".equals(product.getCut_pay())) {
                Logger2.debug("切支付");
                // For other channels a switch opens the H5 page in DalvotorActivity and returns;
                // if building the URL or starting the activity throws, the flow falls through to
                // the channel SDK charge below.
                try {
                    product.setChargeUrl(ApiClient.getInstance(CommonSdkImpl.mActivity).H5orderCreateUrl(product,null));
                    ReportManager.getInstance().report(new ReportInfo(5008, "切换gowan支付", null, product.toString()));
                    Intent intent = new Intent(CommonSdkImpl.mActivity, DalvotorActivity.class);
                    intent.putExtra("url", product.getChargeUrl());
                    CommonSdkImpl.mActivity.startActivity(intent);
                    return;
                } catch (Exception e) {
                    Logger2.logError("dalvotor_common",e);
                    e.printStackTrace();
                }

            }
            Logger2.debug("不切支付");
            // Reached when no switch is requested or when the switch path threw.
            ReportManager.getInstance().report(new ReportInfo(5009, "开启渠道sdk支付", null, product.toString()));
            outer.commonInterface.charge(CommonSdkImpl.mActivity, product);
        } else if (msg.what == 1) {
            CommonSdkChargeInfo chargeInfo = (CommonSdkChargeInfo) msg.obj;
            OrderManager orderManager = new OrderManager();
            // OrderCreateTask sends message 1 only when an advert interface exists; the order is
            // recorded together with the channel id and that interface.
            orderManager.recordChargeOrder(CommonSdkImpl.mActivity, outer.commonInterface.getChannelID(), chargeInfo, outer.advertInterface);
        } else {
            // Any other what value shows a generic retry toast.
            ToastUtil.show(CommonSdkImpl.mActivity, "获取充值信息失败,请稍后重试");
        }

    }

}
