/*
 * Reduces a server reply to a numeric type and an info message; any failure yields type 0.
 */
package com.valtero.sdk.account.response;

import android.text.TextUtils;

import org.json.JSONObject;

public class ApiResult {

    public int type;
    public String info;

    public static ApiResult parse(String data, String tag) {
        ApiResult apiResult = new ApiResult();
        if (TextUtils.isEmpty(data)) {
            apiResult.info = "网络错误";
            apiResult.type = 0;
        } else {
            try {
                // tag names the nested object, e.g. tag "x" reads {"x":{"type":"1","info":"ok"}}
                // into type 1 and info "ok"; a missing key or a non-numeric type lands in the
                // catch.
                JSONObject jsonObject = new JSONObject(data).getJSONObject(tag);
                apiResult.info = jsonObject.optString("info");
                apiResult.type = Integer.parseInt(jsonObject.getString("type"));
            } catch (Exception e) {
                e.printStackTrace();
                apiResult.info = "服务器数据错误，请联系客服！";
                apiResult.type = 0;
            }
        }
        return apiResult;
    }
}
