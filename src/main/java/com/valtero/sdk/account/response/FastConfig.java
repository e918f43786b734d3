/*
 * Parses the startup configuration reply under the "fast" key into contact details, registration
 * and image-verification settings, an optional push notice and download links. parsePushNotice
 * runs only when ispn turns showAd on. A type other than 1 leaves all config fields at their
 * defaults, and failures set type 0 with errorMessage.
 */
package com.valtero.sdk.account.response;

import android.text.TextUtils;

import org.json.JSONObject;

public class FastConfig {

    /**
     * Set only on the empty-reply and exception paths; stays null after a successful parse.
     */
    public String errorMessage;
    public int    type;

    public String     email;
    public String     tel;
    public String     qq;
    public String     wechat;
    public String     bbsUrl;
    public int        quickReg;
    public String     imageVerifyParam;
    public int        imageVerifyMode;
    public boolean    showAd;    // ispn=1时为true
    public PushNotice adInfo;   // 仅在showAd为true时解析
    public boolean    ldCoinEnabled;       // ldbitPay=1时为true
    public String     downloadUrl;
    public String     reservedM;
    public String     imageUrl;

    public static FastConfig parse(String data) {
        FastConfig result = new FastConfig();

        if (TextUtils.isEmpty(data)) {
            result.errorMessage = "网络错误";
            result.type = 0;
        } else {
            try {
                JSONObject jsonObject = new JSONObject(data).getJSONObject("fast");
                result.type = Integer.parseInt(jsonObject.getString("type"));
                if (result.type == 1) {
                    // getString and parseInt make email through quickReg mandatory: a missing key
                    // or a non-numeric quickReg throws to the catch, which resets type to 0 while
                    // fields already assigned keep their values.
                    result.email = jsonObject.getString("email");
                    result.tel = jsonObject.getString("tel");
                    result.qq = jsonObject.getString("qq");
                    result.wechat = jsonObject.getString("wechat");
                    result.bbsUrl = jsonObject.getString("bbsUrl");
                    result.quickReg = Integer.parseInt(jsonObject.getString("quickReg"));
                    result.imageVerifyParam = jsonObject.optString("verifyimgurl");
                    result.imageVerifyMode = jsonObject.optInt("verifyimg");
                    // 推送
                    String pn = jsonObject.optString("ispn");
                    // An empty ispn leaves showAd false; "1" gives true, "0" gives false, and a
                    // non-numeric value throws into the catch.
                    if (pn != null && (!pn.equals(""))) {
                        result.showAd = Integer.valueOf(pn) == 1;
                    }
                    if (result.showAd) {
                        result.adInfo = parsePushNotice(jsonObject);
                    }
                    // optInt gives 0 for a missing ldbitPay, so ldCoinEnabled is true only for
                    // exactly 1.
                    result.ldCoinEnabled = jsonObject.optInt("ldbitPay") == 1;
                    result.downloadUrl = jsonObject.optString("ldqdownloadlink_1");
                    result.reservedM = jsonObject.optString("ldqdownloadlink_2");
                    result.imageUrl = jsonObject.optString("ldqimgurl");
                }
            } catch (Exception e) {
                e.printStackTrace();
                result.errorMessage = "服务器数据错误，请联系客服！";
                result.type = 0;
            }
        }
        return result;
    }

    /**
     * Reads the pn-prefixed keys from the same "fast" object; optString and optInt give "" or 0
     * for missing keys instead of throwing.
     */
    private static PushNotice parsePushNotice(JSONObject jsonObject) {
        try {
            PushNotice pn = new PushNotice();
            pn.imgUrl = jsonObject.optString("pnimg");
            pn.link = jsonObject.optString("pnlink");
            pn.title = jsonObject.optString("pntitle");
            pn.content = jsonObject.optString("pncontent");
            pn.type = jsonObject.optInt("pntype");
            return pn;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
