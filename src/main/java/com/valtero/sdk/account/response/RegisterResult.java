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
        RegisterResult ErrorCodeResult = new RegisterResult();
        if (TextUtils.isEmpty(data)) {
            ErrorCodeResult.info = "网络错误";
            ErrorCodeResult.type = 0;
        } else {
            try {
                JSONObject jsonObject = new JSONObject(data).getJSONObject("register");
                ErrorCodeResult.info = jsonObject.optString("info");
                ErrorCodeResult.type = Integer.parseInt(jsonObject.optString("type"));
                if (ErrorCodeResult.type == 1) {
                    ErrorCodeResult.username = jsonObject.getString("username");
                    ErrorCodeResult.pwd = jsonObject.getString("pwd");
                    ErrorCodeResult.uid = jsonObject.getString("uid");
                }
            } catch (JSONException e) {
                ErrorCodeResult.info = "服务器数据错误，请联系客服！";
                ErrorCodeResult.type = 0;
                e.printStackTrace();
            }
        }
        return ErrorCodeResult;
    }

    public static RegisterResult parseWithCredentials(String data, String username, String pwd) {
        RegisterResult ErrorCodeResult = new RegisterResult();
        if (TextUtils.isEmpty(data)) {
            ErrorCodeResult.info = "网络错误";
            ErrorCodeResult.type = 0;
        } else {
            try {
                JSONObject jsonObject = new JSONObject(data).getJSONObject("register");
                ErrorCodeResult.info = jsonObject.optString("info");
                ErrorCodeResult.type = Integer.parseInt(jsonObject.optString("type"));
                if (ErrorCodeResult.type == 1) {
                    ErrorCodeResult.uid = jsonObject.getString("uid");
                    ErrorCodeResult.username = username;
                    ErrorCodeResult.pwd = pwd;
                }
            } catch (JSONException e) {
                ErrorCodeResult.info = "服务器数据错误，请联系客服！";
                ErrorCodeResult.type = 0;
                e.printStackTrace();
            }
        }
        return ErrorCodeResult;
    }

    public static RegisterResult parseWithCredentialsAlt(String data, String username, String pwd) {
        RegisterResult ErrorCodeResult = new RegisterResult();
        if (TextUtils.isEmpty(data)) {
            ErrorCodeResult.info = "网络错误";
            ErrorCodeResult.type = 0;
        } else {
            try {
                JSONObject jsonObject = new JSONObject(data).getJSONObject("register");
                ErrorCodeResult.info = jsonObject.optString("info");
                ErrorCodeResult.type = Integer.parseInt(jsonObject.optString("type"));
                if (ErrorCodeResult.type == 1) {
                    ErrorCodeResult.uid = jsonObject.getString("uid");
                    ErrorCodeResult.username = username;
                    ErrorCodeResult.pwd = pwd;
                }
            } catch (JSONException e) {
                ErrorCodeResult.info = "服务器数据错误，请联系客服！";
                ErrorCodeResult.type = 0;
                e.printStackTrace();
            }
        }
        return ErrorCodeResult;
    }

}
