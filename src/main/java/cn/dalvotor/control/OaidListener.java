/*
 * Receives the device identifier callback from the com.bun.miitmdid library and, when an OAID is
 * available, stores it in DeviceInfo.cachedImei.
 */
package cn.dalvotor.control;

import android.text.TextUtils;

import cn.dalvotor.control.util.DeviceInfo;

import com.bun.miitmdid.core.IIdentifierListener;
import com.bun.miitmdid.supplier.IdSupplier;

// 查询联网设备的标识符
class OaidListener implements IIdentifierListener {
    final CommonSdkImpl outer;

    OaidListener(CommonSdkImpl outer) {
        this.outer = outer;
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier supplier) {
        if (supplier == null) {
            return;
        }
        String oaid = supplier.getOAID();
        // The supplier is shut down as soon as the OAID has been read, whether or not it is empty.
        supplier.shutDown();

        if (!TextUtils.isEmpty(oaid)) { // 获取到 oaid
            // An empty result leaves any previously cached value untouched.
            DeviceInfo.cachedImei = oaid;
        }
    }
}
