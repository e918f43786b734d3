package com.valtero.sdk;

/**
 * @description:渠道信息实体类
 */

public class YflInfo {

    public String appSecret; // 密钥
    public String channel; // 渠道ID
    public String gameId; // 游戏ID
    public String sunChannel; // 子渠道ID
}
