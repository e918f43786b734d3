/*
 * Lazily created singleton whose init calls DeviceInfo.getDeviceId once and discards the returned
 * id.
 */
package cn.dalvotor.control.util;

import android.content.Context;

/**
 * 初始化工具类: 预先生成并保存 device_id, 之后的请求直接取用
 */
public class InitHelper {
    private static InitHelper instance;

    public static synchronized InitHelper getInstance() {
        if (instance == null) {
            instance = new InitHelper();
        }
        return instance;
    }

    public void init(Context context) {
        DeviceInfo.getDeviceId(context);
    }
}
