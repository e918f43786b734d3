/*
 * Parses a registration reply under the "register" key into type, info and, on type 1, the
 * account's uid, username and pwd. parse takes username and pwd from the reply itself.
 * parseWithCredentials and parseWithCredentialsAlt share the same body: they read only uid from
 * the reply and copy the caller's credentials in. Empty input or a JSON error gives type 0 with an
 * error info.
 */
package com.valtero.sdk.account.response;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterResult {

    public int    type;
    public String info;
    public String uid;
    public String username;
    public String pwd;

    public static RegisterResult parse(String data) {
        RegisterResult result = new RegisterResult();
        if (TextUtils.isEmpty(data)) {
            result.info = "网络错误";
            result.type = 0;
        } else {
            try {
                JSONObject jsonObject = new JSONObject(data).getJSONObject("register");
                result.info = jsonObject.optString("info");
                result.type = Integer.parseInt(jsonObject.optString("type"));
                if (result.type == 1) {
                    // All three values are required on success. A missing one throws
                    // JSONException, and the catch resets type to 0 while fields already assigned
                    // keep their values.
                    result.username = jsonObject.getString("username");
                    result.pwd = jsonObject.getString("pwd");
                    result.uid = jsonObject.getString("uid");
                }
            } catch (JSONException e) {
                result.info = "服务器数据错误，请联系客服！";
                result.type = 0;
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * On type 1 the result's username and pwd are the passed arguments rather than server values,
     * so only uid must be present in the reply.
     */
    public static RegisterResult parseWithCredentials(String data, String username, String pwd) {
        RegisterResult result = new RegisterResult();
        if (TextUtils.isEmpty(data)) {
            result.info = "网络错误";
            result.type = 0;
        } else {
            try {
                JSONObject jsonObject = new JSONObject(data).getJSONObject("register");
                result.info = jsonObject.optString("info");
                result.type = Integer.parseInt(jsonObject.optString("type"));
                if (result.type == 1) {
                    result.uid = jsonObject.getString("uid");
                    result.username = username;
                    result.pwd = pwd;
                }
            } catch (JSONException e) {
                result.info = "服务器数据错误，请联系客服！";
                result.type = 0;
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Same steps and same result as parseWithCredentials for any input.
     */
    public static RegisterResult parseWithCredentialsAlt(String data, String username, String pwd) {
        RegisterResult result = new RegisterResult();
        if (TextUtils.isEmpty(data)) {
            result.info = "网络错误";
            result.type = 0;
        } else {
            try {
                JSONObject jsonObject = new JSONObject(data).getJSONObject("register");
                result.info = jsonObject.optString("info");
                result.type = Integer.parseInt(jsonObject.optString("type"));
                if (result.type == 1) {
                    result.uid = jsonObject.getString("uid");
                    result.username = username;
                    result.pwd = pwd;
                }
            } catch (JSONException e) {
                result.info = "服务器数据错误，请联系客服！";
                result.type = 0;
                e.printStackTrace();
            }
        }
        return result;
    }

}
