/*
 * Runnable that shows a toast on mainActivity when the role data has no creation time (null or
 * empty per TextUtils.isEmpty), and does nothing otherwise.
 */
package cn.dalvotor.control;

import android.app.Activity;
import android.text.TextUtils;

import cn.dalvotor.commonsdk.entry.CommonSdkExtendData;
import cn.dalvotor.commonsdk.util.ToastUtil;

class RoleCreateTimeCheck implements Runnable {
    final CommonSdkImpl outer;
    final CommonSdkExtendData data;
    final Activity mainActivity;

    RoleCreateTimeCheck(CommonSdkImpl outer, CommonSdkExtendData data, Activity mainActivity) {
        this.outer = outer;
        this.data = data;
        this.mainActivity = mainActivity;
    }

    @Override
    public void run() {
        if (TextUtils.isEmpty(data.getRoleCTime())) {
            ToastUtil.show(mainActivity, "角色创建时间不能为空！");
        }
    }
}
