/*
 * Maps Huawei SDK module keys to their Chinese names.
 */
package cn.dalvotor.control;

import java.util.HashMap;

final class HuaweiSdkNames extends HashMap {
   HuaweiSdkNames() {
      this.put("hwIDOpenSDK", "华为帐号");
      this.put("HiAnalytics", "华为统计");
      this.put("HuaweiPaySDK", "华为支付");
   }
}
