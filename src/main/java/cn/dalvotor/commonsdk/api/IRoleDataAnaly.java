/*
 * Hands role data in CommonSdkExtendData, together with the current Activity, to a plugin when a
 * role is created or levels up.
 */
package cn.dalvotor.commonsdk.api;

import android.app.Activity;

import cn.dalvotor.commonsdk.entry.CommonSdkExtendData;

public interface IRoleDataAnaly extends CommonInterface{
    void roleLevelUpdate(Activity mActivity,CommonSdkExtendData data);
    void roleCreate(Activity mActivity,CommonSdkExtendData data);
}
