/*
 * Runnable that sendExtendData posts to the UI thread to show a fixed toast when userMoney or
 * vipLevel is empty.
 */
package cn.dalvotor.control;

import android.app.Activity;

import cn.dalvotor.commonsdk.util.ToastUtil;

class MissingParamsToast implements Runnable {
   final CommonSdkMangerImpl manager;
   final Activity activity;

   MissingParamsToast(CommonSdkMangerImpl manager, Activity activity) {
      this.manager = manager;
      this.activity = activity;
   }

   @Override
   public void run() {
      ToastUtil.show(this.activity, "缺少必要参数，请参考运营统计接口文档");
   }
}
