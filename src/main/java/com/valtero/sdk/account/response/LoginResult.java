/*
 * Parses a login reply under the "login" key into session, profile, real-name and push fields. On
 * type 1 it also fills a PushInfo through parsePushInfo. When msg_list is present, it replaces the
 * shared YflService.messageList by passing that array to MessageList.parse. Empty input or a JSON
 * error yields type 0 with an error info.
 */
package com.valtero.sdk.account.response;

import android.text.TextUtils;

import com.valtero.sdk.YflService;
import com.valtero.sdk.account.data.Coupon;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginResult {
    public int           type;
    public String        info;
    public String        gameId;
    public String        uid;

    public String        nickname; //昵称

    public String        token;
    public String        loginFlag;
    public boolean       hasPhone; // 是否绑定了手机
    public String        phone;
    public String        vipLevel;
    public String        chargeTotalAmount;//总充值
    public String        timestamp;
    public int           isRegPhone;
    public PushInfo      pushInfo;
    public String        quickReg;
    public String        verifyPhone;
    //实名制验证
    public String        realname;  //真实姓名
    public String        portraitUrl;  //头像url
    public String        cardId;
    public int           verifyId;
    public String        reservedL;
    public String        reservedM;

    public static LoginResult parse(String data) {
        LoginResult loginResult = new LoginResult();
        if (TextUtils.isEmpty(data)) {
            loginResult.info = "网络错误";
            loginResult.type = 0;
        } else {
            try {
                JSONObject jsonObject = new JSONObject(data).getJSONObject("login");
                // info and type both use getString, so if either is missing a JSONException is
                // thrown and the result becomes type 0 with the error info.
                loginResult.info = jsonObject.getString("info");
                loginResult.type = Integer.parseInt(jsonObject.getString("type"));
                if (loginResult.type == 1) {
                    loginResult.gameId = jsonObject.optString("gameid");
                    // Within type 1, uid, token, vipLevel and charge_total_amount are required
                    // through getString; the other fields use opt* reads and fall back to "" or 0.
                    loginResult.uid = jsonObject.getString("uid");
                    loginResult.token = jsonObject.getString("token");
                    loginResult.hasPhone = jsonObject.optInt("hasPhone") == 1;
                    loginResult.phone = jsonObject.optString("phone");
                    loginResult.vipLevel = jsonObject.getString("vipLevel");
                    loginResult.chargeTotalAmount = jsonObject.getString("charge_total_amount");
                    loginResult.timestamp = jsonObject.optString("timestamp");
                    // parsePushInfo returns null when it throws, so pushInfo can be null even on a
                    // successful login.
                    loginResult.pushInfo = parsePushInfo(jsonObject);

                    loginResult.quickReg = jsonObject.optString("quickReg");
                    loginResult.verifyPhone = jsonObject.optString("verifyPhone");
                    loginResult.isRegPhone = jsonObject.optInt("is_reg_phone");
                    loginResult.realname = jsonObject.optString("realname");
                    loginResult.cardId = jsonObject.optString("cardID");
                    loginResult.nickname = jsonObject.optString("nickname");
                    loginResult.portraitUrl = jsonObject.optString("portraiturl");
                    loginResult.verifyId = jsonObject.optInt("verifyID");
                    loginResult.loginFlag = jsonObject.optString("loginflag");
                    // isNull is true for both a missing key and a JSON null, so messageList is
                    // left untouched in those cases. The array is turned back into text because
                    // MessageList.parse with marquee false expects the raw array string.
                    if (!jsonObject.isNull("msg_list")) { // 消息列表
                        YflService.messageList = MessageList.parse(String.valueOf(jsonObject.getJSONArray("msg_list")), false);
                    }
                }
            } catch (JSONException e) {
                loginResult.info = "服务器数据错误，请联系客服！";
                loginResult.type = 0;
                e.printStackTrace();
            }
        }
        return loginResult;
    }

    /**
     * Reads ispn and the pn* keys from the given object. An empty ispn leaves enabled false and
     * "1" sets it true. A non-numeric value throws and the method returns null. entries come from
     * Coupon.parseList on the same object.
     */
    public static PushInfo parsePushInfo(JSONObject jsonObject) {
        try {
            PushInfo pn = new PushInfo();
            String pushNotice = jsonObject.optString("ispn");
            if (pushNotice != null && (!pushNotice.equals(""))) {
                pn.enabled = Integer.valueOf(pushNotice) == 1;
            }
            pn.title = jsonObject.optString("pntitle");
            pn.content = jsonObject.optString("pncontent");
            pn.link = jsonObject.optString("pnlink");
            pn.qq = jsonObject.optString("pnqq");
            pn.wx = jsonObject.optString("pnwx");
            pn.entries = Coupon.parseList(jsonObject);
            return pn;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
