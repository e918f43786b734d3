/*
 * Parses the VIP reply under the "vip" key. info is read only when type is 1, and failures give
 * type 0 with their own error message.
 */
package com.valtero.sdk.account.response;

import android.text.TextUtils;

import org.json.JSONObject;

public class VipResult {
    public int    type;
    public String info;

    public static VipResult parse(String data) {
        VipResult vipResult = new VipResult();
        if (TextUtils.isEmpty(data)) {
            vipResult.info = "网络错误";
            vipResult.type = 0;
        } else {
            try {
                JSONObject jsonObject = new JSONObject(data).getJSONObject("vip");
                vipResult.type = Integer.parseInt(jsonObject.getString("type"));
                // For any type other than 1, info stays null, whereas both failure paths always
                // set it.
                if (vipResult.type == 1) {
                    vipResult.info = jsonObject.getString("info");
                }
            } catch (Exception e) {
                e.printStackTrace();
                vipResult.info = "无法获取VIP信息";
                vipResult.type = 0;
            }
        }
        return vipResult;
    }
}
