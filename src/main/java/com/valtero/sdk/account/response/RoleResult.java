/*
 * Parses a role-info reply under the "roleinfo" key into a numeric code and info; empty input or
 * any exception gives code 0 with an error info.
 */
package com.valtero.sdk.account.response;

import android.text.TextUtils;

import org.json.JSONObject;

public class RoleResult {
    public int    code;
    public String info;

    public static RoleResult parse(String data) {
        RoleResult result = new RoleResult();
        if (TextUtils.isEmpty(data)) {
            result.info = "网络错误";
            result.code = 0;
        } else {
            try {
                JSONObject jsonObject = new JSONObject(data).getJSONObject("roleinfo");
                // Here the status field is code, not type; both keys are required.
                result.code = Integer.parseInt(jsonObject.getString("code"));
                result.info = jsonObject.getString("info");
            } catch (Exception e) {
                e.printStackTrace();
                result.info = "服务器数据错误，请联系客服！";
                result.code = 0;
            }
        }
        return result;
    }
}
