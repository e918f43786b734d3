package cn.dalvotor.commonsdk.api;

public abstract class SamSungCommonSdkCallBack {

    /**
     * sdk初始化回调
     * @param responeStr 回调的参数
     * @param resultCode 回调的状态
     */
    public abstract void initOnFinish(String responeStr,int resultCode);


}
