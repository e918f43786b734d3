/*
 * Parses a "verify" reply into type and info, with type 0 and an error info on failure.
 */
package com.valtero.sdk.account.response;

import android.text.TextUtils;

import org.json.JSONObject;

public class VerifyResult {
    public int type;
    public String info;

    public static VerifyResult parse(String data) {
        VerifyResult res = null;
        if (TextUtils.isEmpty(data)) {
            res = new VerifyResult();
            res.info = "网络错误";
            res.type = 0;
        } else {
            try {
                // res is created inside the try before any parsing, so the catch can always write
                // to it and the method never returns null.
                res = new VerifyResult();
                JSONObject jsonObject = new JSONObject(data).getJSONObject("verify");
                res.info = jsonObject.optString("info");
                res.type = Integer.parseInt(jsonObject.getString("type"));
            } catch (Exception e) {
                res.info = "服务器数据错误，请联系客服！";
                res.type = 0;
                e.printStackTrace();
            }
        }
        return res;
    }

}
