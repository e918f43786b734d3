/*
 * Resolves the gameId, appId, channelId, appKey and test-environment flag, preferring values saved
 * through SpUtils under fixed keys and falling back to DeviceInfo, an asset file or app metadata.
 * Getters re-read storage on every call and overwrite the matching field, so the fields only cache
 * the last result. Setters write both the field and storage, so a saved value wins from then on.
 */
package cn.dalvotor.commonsdk.entry;

import android.content.Context;
import android.text.TextUtils;

import cn.dalvotor.commonsdk.util.PhoneInfoUtil;
import cn.dalvotor.commonsdk.util.SpUtils;
import cn.dalvotor.control.UrlConfig;
import cn.dalvotor.control.util.DeviceInfo;

/**
 * 客户端的个人配置表
 */
public class CommonSdkClientConfigInfo {

    /**
     * 应用的gameId,本地保存为空或为0时使用默认值
     */
    private String gameId;

    /**
     * 应用的appId
     */
    private String appId;

    /**
     * 应用的渠道号
     */
    private String channelId;

    /**
     * 应用的appKey密钥
     */
    private String appKey;

    /**
     * 是否是测试地址环境
     */
    private boolean testEnvironment;

    private Context context;

    private String gameIdKey = "key_gameid";

    private String appIdKey = "key_appid";

    private String channelIdKey = "key_channelid";

    private String appKeyKey = "key_appkey";

    private String testEnvironmentKey = "key_testenvironment";

    private static CommonSdkClientConfigInfo instance;

    /**
     * Creates the instance on the first call and keeps that first context; contexts passed on
     * later calls are ignored.
     */
    public static CommonSdkClientConfigInfo getInstance(Context context) {
        if (instance == null) {
            instance = new CommonSdkClientConfigInfo(context);
        }
        return instance;
    }

    private CommonSdkClientConfigInfo(Context context) {
        this.context = context;
    }

    public String getAppId() {
        // The preference is read twice; the inner check repeats the fallback if the second read
        // comes back empty.
        if (TextUtils.isEmpty(SpUtils.getStringValue(context, appIdKey))) {
            appId = DeviceInfo.getAppId(context) + "";
        } else {
            appId = SpUtils.getStringValue(context, appIdKey);
            if (TextUtils.isEmpty(appId)) {
                appId = DeviceInfo.getAppId(context) + "";
            }
        }
        return appId;
    }

    public String getAppKey() {
        if (TextUtils.isEmpty(SpUtils.getStringValue(context, appKeyKey))) {
            appKey = DeviceInfo.getAppKey(context) + "";
        } else {
            appKey = SpUtils.getStringValue(context, appKeyKey);
            if (TextUtils.isEmpty(appKey)) {
                appKey = DeviceInfo.getAppKey(context) + "";
            }
        }
        return appKey;
    }

    public String getChannelId() {
        if (TextUtils.isEmpty(SpUtils.getStringValue(context, channelIdKey))) {
            // Looks first for a channelId entry in the DalvotorChannel.data asset and only then asks
            // DeviceInfo; unlike the other getters, a saved value is returned without a second
            // emptiness check.
            channelId = DeviceInfo.getAssetProperty(context, "DalvotorChannel.data", "channelId");
            if (TextUtils.isEmpty(channelId)) {
                channelId = DeviceInfo.getChannelId(context) + "";
            }
        } else {
            channelId = SpUtils.getStringValue(context, channelIdKey);
        }
        return channelId;
    }

    public String getGameId() {
        // A saved "0" counts as unset, so after setGameId("0") this still returns the DeviceInfo
        // value.
        if (TextUtils.isEmpty(SpUtils.getStringValue(context, gameIdKey)) || SpUtils.getStringValue(context, gameIdKey).equals("0")) {
            gameId = DeviceInfo.getGameId(context);
        } else {
            gameId = SpUtils.getStringValue(context, gameIdKey);
            if (TextUtils.isEmpty(gameId)) {
                gameId = DeviceInfo.getGameId(context);
            }
        }
        return gameId;
    }

    public boolean isTestEnvironment() {
        // A saved value goes through Boolean.parseBoolean, so only "true" in any letter case gives
        // true; without one, the Dalvotor_Service_debug metadata must equal "1".
        String test = SpUtils.getStringValue(context, testEnvironmentKey);
        if (TextUtils.isEmpty(test)) {
            test = PhoneInfoUtil.getMetaData(context, "Dalvotor_Service_debug");
            testEnvironment = test.equals("1");
        } else {
            testEnvironment = Boolean.parseBoolean(test);
        }
        return testEnvironment;
    }

    public void setAppId(String appId) {
        this.appId = appId;
        SpUtils.setStringValue(context, appIdKey, appId);
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
        SpUtils.setStringValue(context, appKeyKey, appKey);
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
        SpUtils.setStringValue(context, channelIdKey, channelId);
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
        SpUtils.setStringValue(context, gameIdKey, gameId);
    }

    /**
     * Stores the flag as "true" or "false", which isTestEnvironment parses back, and also sets
     * UrlConfig.activite; isTestEnvironment itself never updates UrlConfig.
     */
    public void setTestEnvironment(boolean testEnvironment) {
        this.testEnvironment = testEnvironment;
        SpUtils.setStringValue(context, testEnvironmentKey, testEnvironment + "");
        UrlConfig.activite = testEnvironment;
    }
}
