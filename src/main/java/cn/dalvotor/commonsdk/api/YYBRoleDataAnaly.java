/*
 * Extends CommonInterface with three role uploads (general info, achievements and tasks), each
 * taking the Activity and CommonSdkExtendData. It adds an immersive-screen call and a share report
 * that takes a platform id and a state string.
 */
package cn.dalvotor.commonsdk.api;

import android.app.Activity;

import cn.dalvotor.commonsdk.entry.CommonSdkExtendData;

public interface YYBRoleDataAnaly extends CommonInterface{
    /**
     * 打开沉浸式界面
     */
    void openImmersive();
    /**
     * @param id                 第三方分享平台
     * @param state              第三方分享状态
     */
    void share(String id,String state);
    /**
     * 角色信息上传
     */
    void roleMsg(Activity mContext,CommonSdkExtendData data);
    /**
     * 角色成就上传
     */
    void roleHonor(Activity mContext,CommonSdkExtendData data);
    /**
     * 角色任务上传
     */
    void roleTask(Activity mContext,CommonSdkExtendData data);
}
