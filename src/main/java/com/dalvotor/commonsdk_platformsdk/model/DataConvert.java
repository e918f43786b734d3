/*
 * Turns a login result held as a JSON string into a LoginData object, then serializes that object
 * back to JSON through GsonUtil. Along the way new_sign is renamed to sign, and forum is moved
 * into an ext map.
 */
package com.dalvotor.commonsdk_platformsdk.model;

import cn.dalvotor.commonsdk.util.Logger;

import com.dalvotor.commonsdk_platformsdk.util.GsonUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class DataConvert {
    /**
     * Returns null when the text is not valid JSON or lacks any of userId, new_sign, timestamp,
     * guid or platformChanleId. In those cases getString throws JSONException, and the catch only
     * prints the stack trace.
     */
    public static String loginData(String result) {
        String param = null;
        try {
            JSONObject jsonObject= new JSONObject(result);
            String userId= jsonObject.getString("userId");
            String new_sign=jsonObject.getString("new_sign");
            String timestamp=jsonObject.getString("timestamp");
            String guid=jsonObject.getString("guid");
            String platformChanleId=jsonObject.getString("platformChanleId");
            // forum and cp_ext are optional: a missing forum becomes "0", and a missing cp_ext
            // becomes the empty value that optString returns by default.
            String forum=jsonObject.optString("forum","0");
            String cp_ext = jsonObject.optString("cp_ext");
            LoginData loginData=new LoginData();
            loginData.setUserId(userId);
            loginData.setSign(new_sign);
            loginData.setTimestamp(timestamp);
            loginData.setGuid(guid);
            loginData.setPlatformChanleId(platformChanleId);
            loginData.setCp_ext(cp_ext);
            HashMap<String,String> ext=new HashMap<>();
            ext.put("forum",forum);
            loginData.setExt(ext);
            param= GsonUtil.GsonToString(loginData);
            Logger.d("登录的参数:"+param);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return param;
    }
}
