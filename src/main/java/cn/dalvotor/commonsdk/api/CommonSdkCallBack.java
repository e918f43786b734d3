package cn.dalvotor.commonsdk.api;

/**
 * Sdk的回调接口
 */
public interface CommonSdkCallBack {
    /**
     * sdk初始化回调
     * @param responeStr 回调的参数
     * @param resultCode 回调的状态
     */
    public void initOnFinish(String responeStr, int resultCode);

    /**
     * sdk获取渠道成人参数回调
     * @param responeStr 回调的参数
     * @param resultCode 回调的状态
     */
    public void getAdultOnFinish(String responeStr, int resultCode);

    /**
     * sdk登录回调
     * @param responeStr 回调的参数
     * @param resultCode 回调的状态
     */
    public void loginOnFinish(String responeStr, int resultCode);

    /**
     * sdk 退出游戏回调
     * @param responeStr 回调的参数
     * @param resultCode 回调的状态
     */
    public void exitViewOnFinish(String responeStr, int resultCode);

    /**
     * sdk 注销回调
     * @param responeStr 回调的参数
     * @param resultCode 回调的状态
     */
    public void ReloginOnFinish(String responeStr, int resultCode);

    /**
     * sdk 支付回调
     * @param responeStr 回调的参数
     * @param resultCode 回调的状态
     */
    public void chargeOnFinish(String responeStr, int resultCode);

    /**
     * sdk 登出回调
     * @param responeStr 回调的参数
     * @param resultCode 回调的状态
     */
    public void logoutOnFinish(String responeStr, int resultCode);

    /**
     * sdk 实名制回调
     */
    public void realNameOnFinish(int resultCode);

}
