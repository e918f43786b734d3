/*
 * Builds signed GET requests for an account server's user operations and dispatches them. Each
 * public call fills a HashMap with an operation code under "t", the game, channel and
 * parent-channel ids stored by init, and the device details it needs from DeviceInfo.
 * buildSignedUrl then turns the map into a URL and sendRequest sends it. init must run first,
 * because until then the ids and the signing key are null and appear in the URL and signature as
 * the text "null". Results come back through the ApiCallBack, except in loginSync, which runs on
 * the calling thread and returns the body.
 */
package com.valtero.sdk.account.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.valtero.sdk.YflGameInfo;
import com.valtero.sdk.common.net.HttpClient;
import com.valtero.sdk.common.net.HttpRequest;
import com.valtero.sdk.common.net.HttpResponse;
import com.valtero.sdk.common.util.DesCipher;
import com.valtero.sdk.common.util.Logger;
import com.valtero.sdk.common.util.Md5Utils;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class UserApiClient {
    /**
     * Shared instance, created by the first getInstance call.
     */
    private static UserApiClient instance = null;
    /**
     * Context from that first call, used for DeviceInfo lookups and the network check.
     */
    protected Context context;
    /**
     * Handler for offline notices; setHandler can supply it, otherwise sendRequest creates one on
     * the main looper.
     */
    Handler handler;
    /**
     * These four fields are set only by init and read by every request builder; signKey only goes
     * into the hashed text and is never sent as a parameter.
     */
    private String channelId;
    private String pChannelId;
    private String gameId;
    private String signKey;

    protected UserApiClient(Context context) {
        this.context = context;
    }

    /**
     * The argument is used only when no instance exists yet, so a later call with another context
     * still gets the client bound to the first one.
     */
    public static UserApiClient getInstance(Context c) {
        if (instance == null)
            instance = new UserApiClient(c);
        return instance;
    }

    /**
     * Builds the verify value for the USER-SIGN calls: device fields and a local timestamp are
     * sorted by key, joined as key=value pairs with '&', and encrypted with DesCipher; returns the
     * empty string if any step throws.
     */
    private String buildVerifyCode(String brand, String modle, String imei) {
        String str = "";
        try {
            String aid = DeviceInfo.getAndroidId(context);
            String ldindex = DeviceInfo.getPhoneIndex(context);
            String amac = DeviceInfo.getMacAddress(context);
            String osver = DeviceInfo.getOsVerEx(context);
            String isMnq = String.valueOf(DeviceInfo.isEmulator(context));
            // Local time to the second as 14 digits with no separators.
            SimpleDateFormat format1 = new SimpleDateFormat("yyyyMMddHHmmss");
            Date date = new Date();
            String timeStamp= format1.format(date);

            // Appending "" below turns a null field into the text "null" instead of leaving a null
            // in the map.
            Map<String, String> params = new HashMap<String, String>();
            params.put("sv", "2200");
            params.put("imei", imei + "");
            params.put("mac", osver + "");
            params.put("ldindex", ldindex + "");
            params.put("brand", brand + "");
            params.put("modle", modle + "");
            params.put("androidID", aid + "");
            params.put("androidMac", amac + "");
            params.put("ismnq", isMnq + "");
            params.put("gameid", gameId + "");
            params.put("timestamp", timeStamp + "");
            Set<String> keySet = params.keySet();
            List<String> keyList = new ArrayList<String>(keySet);
            // Sorting fixes the field order regardless of HashMap iteration, so equal inputs give
            // equal plaintext.
            Collections.sort(keyList);

            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < keyList.size(); i++) {
                String key = keyList.get(i);
                String v = null;
                // Only the first pair has no leading '&': keys a and b with values 1 and 2 give
                // a=1&b=2.
                if (i == 0) {
                    sb.append(key);
                    sb.append("=");
                    v = params.get(key);
                } else {
                    sb.append("&");
                    sb.append(key);
                    sb.append("=");
                    v = params.get(key);
                }
                sb.append(v);
            }
            // If encryption throws, str stays empty and that empty value is sent as verify.
            str = DesCipher.encrypt(sb.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Sorts keys, joins key=value pairs with '&', hashes that string with "&key=" plus signKey
     * appended, and adds the hash as sign. For {t=X, gameid=7}: the query is gameid=7&t=X, the
     * hashed text is gameid=7&t=X&key=K, and the result ends gameid=7&t=X&sign=<md5>. Values go in
     * as given, so the signature covers whatever URL-encoding the caller applied, and a null value
     * appears as null.
     */
    private String buildSignedUrl(Map<String, String> params) {
        Set<String> keySet = params.keySet();
        List<String> keyList = new ArrayList<String>(keySet);
        Collections.sort(keyList);
        StringBuffer urlBuf = new StringBuffer();
        for (int i = 0; i < keyList.size(); i++) {
            String key = keyList.get(i);
            String v = params.get(key);
            if (i == 0) {
                urlBuf.append(key + "=" + v);
            } else {
                urlBuf.append("&" + key + "=" + v);
            }
        }
        String signStr = urlBuf.toString();
        signStr += "&key=" + this.signKey;
        // getBytes uses the platform default charset, so the server must hash the same bytes to
        // match.
        String sign = Md5Utils.md5(signStr.getBytes());
        urlBuf.append("&sign=" + sign);
        return "http://sdkuser.example/login?" + urlBuf.toString();
    }

    /**
     * True only when an active network exists and is connected or connecting; getActiveNetworkInfo
     * needs the network-state permission.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connect = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connect.getActiveNetworkInfo();

        if (info != null) {
            return info.isConnectedOrConnecting();
        }
        return false;
    }

    /**
     * Replaces the notice handler; setting null makes sendRequest create a main-looper handler on
     * its next call.
     */
    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * Registers from device identity alone, sending USER-REG-FAST with emulator open id and
     * version plus device fields. Any exception, such as URLEncoder.encode on a null brand, model
     * or OS version, is printed, and neither a request nor a callback follows.
     */
    public void quickRegister(ApiCallBack callback) {
        Logger.d("ApiClient", "register");
        try {
            String imei = DeviceInfo.getImeiCode(context);
            String brand = DeviceInfo.getBrand();
            String modle = DeviceInfo.getModel();
            String osver = DeviceInfo.getOsVerEx(context);
            Map<String, String> params = new HashMap<String, String>();
            params.put("t", "USER-REG-FAST");
            params.put("gameid", gameId);
            params.put("channelid", channelId);
            params.put("pchannelid", pChannelId);
            String openId = DeviceInfo.getEmOpenId(context);
            params.put("openid", openId);
            String mnqver = DeviceInfo.getEmVersion();
            params.put("mnqver", mnqver);
            params.put("imei", imei);
            // Free-text device fields are URL-encoded before signing because they can hold spaces
            // or symbols.
            params.put("brand", URLEncoder.encode(brand));
            params.put("modle", URLEncoder.encode(modle));
            params.put("osver", URLEncoder.encode(osver));
            String isMnq = String.valueOf(DeviceInfo.isEmulator(context));
            params.put("ismnq", isMnq);
            String url = buildSignedUrl(params);
            sendRequest(url, null, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports the player's role; each optional field is added, URL-encoded, only when non-null and
     * non-empty, so an absent field is left out of the query and the signature instead of being
     * sent blank. A null yflGameInfo throws inside the try, and nothing is sent.
     */
    public void getRoleInfo(String useruid, YflGameInfo yflGameInfo, ApiCallBack callback) {
        try {
            Map<String, String> params = new HashMap<String, String>();
            params.put("t", "GET-ROLE-INFO");
            params.put("gameid", gameId);
            params.put("channelid", channelId);
            params.put("pchannelid", pChannelId);
            params.put("useruid", useruid);
            if (yflGameInfo.serverId != null && !yflGameInfo.serverId.equals("")) {
                params.put("serverid", URLEncoder.encode(yflGameInfo.serverId));
            }
            if (yflGameInfo.serverName != null && !yflGameInfo.serverName.equals("")) {
                params.put("servername", URLEncoder.encode(yflGameInfo.serverName));
            }
            if (yflGameInfo.roleId != null && !yflGameInfo.roleId.equals("")) {
                params.put("roleid", URLEncoder.encode(yflGameInfo.roleId));
            }
            if (yflGameInfo.roleName != null && !yflGameInfo.roleName.equals("")) {
                params.put("rolename", URLEncoder.encode(yflGameInfo.roleName));
            }
            if (yflGameInfo.roleType != null && !yflGameInfo.roleType.equals("")) {
                params.put("roletype", URLEncoder.encode(yflGameInfo.roleType));
            }
            if (yflGameInfo.level != null && !yflGameInfo.level.equals("")) {
                params.put("level", URLEncoder.encode(yflGameInfo.level));
            }
            if (yflGameInfo.money != null && !yflGameInfo.money.equals("")) {
                params.put("money", URLEncoder.encode(yflGameInfo.money));
            }
            if (yflGameInfo.partyName != null && !yflGameInfo.partyName.equals("")) {
                params.put("partyname", URLEncoder.encode(yflGameInfo.partyName));
            }
            String url = buildSignedUrl(params);
            sendRequest(url, null, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts phone registration; the mobile number goes unencoded into both the URL and the signed
     * text.
     */
    public void registerByPhone(String mobile, ApiCallBack callback) {
        try {
            Map<String, String> params = new HashMap<String, String>();
            params.put("t", "USER-REG-PHONE");
            params.put("gameid", gameId);
            params.put("channelid", channelId);
            params.put("pchannelid", pChannelId);
            params.put("mobile", mobile);
            String url = buildSignedUrl(params);
            sendRequest(url, null, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers a username and password: the username is URL-encoded and the password is sent as
     * its Md5Utils hash. Unlike the other device-reporting calls, osver here comes from
     * getOsVersion, which takes no context.
     */
    public void registerAccount(String username, String pwd, ApiCallBack callback) {
        Logger.d("ApiClient", "register");
        try {
            String imei = DeviceInfo.getImeiCode(context);
            String brand = DeviceInfo.getBrand();
            String modle = DeviceInfo.getModel();
            String osver = DeviceInfo.getOsVersion();
            Map<String, String> params = new HashMap<String, String>();
            params.put("t", "USER-REG");
            params.put("u", URLEncoder.encode(username));
            params.put("p", Md5Utils.md5(pwd));
            params.put("gameid", gameId);
            params.put("channelid", channelId);
            params.put("pchannelid", pChannelId);
            params.put("imei", imei);
            params.put("brand", URLEncoder.encode(brand));
            params.put("modle", URLEncoder.encode(modle));
            params.put("osver", URLEncoder.encode(osver));
            String isMnq = String.valueOf(DeviceInfo.isEmulator(context));
            params.put("ismnq", isMnq);
            String url = buildSignedUrl(params);
            sendRequest(url, null, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Completes phone registration with the received code; the password is hashed with Md5Utils,
     * as in registerAccount, and the code is sent unencoded.
     */
    public void registerPhoneVerify(String phone, String pwd, String ecode, ApiCallBack callback) {
        try {
            String imei = DeviceInfo.getImeiCode(context);
            String brand = DeviceInfo.getBrand();
            String modle = DeviceInfo.getModel();
            String osver = DeviceInfo.getOsVerEx(context);
            Map<String, String> params = new HashMap<String, String>();
            params.put("t", "USER-REG-PHONE-VERIFICATION");
            params.put("mobile", URLEncoder.encode(phone));
            params.put("p", Md5Utils.md5(pwd));
            params.put("code", ecode);
            params.put("gameid", gameId);
            params.put("channelid", channelId);
            params.put("pchannelid", pChannelId);
            params.put("imei", imei);
            params.put("brand", URLEncoder.encode(brand));
            params.put("modle", URLEncoder.encode(modle));
            params.put("osver", URLEncoder.encode(osver));
            String isMnq = String.valueOf(DeviceInfo.isEmulator(context));
            params.put("ismnq", isMnq);
            String url = buildSignedUrl(params);
            sendRequest(url, null, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must run before any other request: it stores the ids and signing key that every later URL
     * uses, then sends USER-LOADING with device identifiers. It has no try block, so an exception
     * such as URLEncoder.encode on a null MAC address reaches the caller after the fields are
     * already stored.
     */
    public void init(String gameId, String channelId, String pChannelId, String signKey, ApiCallBack callback) {
        Logger.d("ApiClient", "init");
        this.gameId = gameId;
        this.channelId = channelId;
        this.pChannelId = pChannelId;
        this.signKey = signKey;
        Map<String, String> params = new HashMap<String, String>();
        params.put("t", "USER-LOADING");
        params.put("channelid", channelId);
        params.put("gameid", gameId);
        params.put("pchannelid", pChannelId);
        String imei = DeviceInfo.getImeiCode(context);
        String aMac = DeviceInfo.getMacAddress(context);
        String aid = DeviceInfo.getAndroidId(context);
        params.put("imei", imei);
        params.put("androidmac", URLEncoder.encode(aMac));
        params.put("androidid", aid);
        String isMnq = String.valueOf(DeviceInfo.isEmulator(context));
        params.put("ismnq", isMnq);
        String url = buildSignedUrl(params);
        sendRequest(url, null, callback);
    }

    /**
     * Submits a real-name check, URL-encoding only the name; it always returns null, and the reply
     * comes through callback.
     */
    public String verifyIdCard(String useruid, String token, String idNo, String idName, ApiCallBack callback) {
        try {
            Map<String, String> params = new HashMap<String, String>();
            params.put("t", "VERIFY-ID-CARD");
            params.put("gameid", gameId);
            params.put("channelid", channelId);
            params.put("pchannelid", pChannelId);
            params.put("useruid", useruid);
            params.put("token", token);
            params.put("cardid", idNo);
            params.put("realname", URLEncoder.encode(idName));
            String url = buildSignedUrl(params);
            sendRequest(url, null, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Asks for a password-reset code for mobile; verifyPasswordCode later sends that code with the
     * password.
     */
    public void requestPasswordCode(String mobile, ApiCallBack callback) {
        try {
            Map<String, String> params = new HashMap<String, String>();
            params.put("t", "USER-FINDPWDCODE");
            params.put("gameid", gameId);
            params.put("channelid", channelId);
            params.put("pchannelid", pChannelId);
            params.put("mobile", mobile);
            String url = buildSignedUrl(params);
            sendRequest(url, null, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Password login: the password is DesCipher-encrypted rather than hashed, and the request also
     * carries sv, the encrypted verify block and emulator details. loginWithPhoneCode and
     * loginSync send this same parameter set.
     */
    public void login(String username, String password, ApiCallBack callback) {
        try {
            String imei = DeviceInfo.getImeiCode(context);
            String brand = DeviceInfo.getBrand();
            String modle = DeviceInfo.getModel();
            String osver = DeviceInfo.getOsVerEx(context);
            Map<String, String> params = new HashMap<String, String>();
            params.put("t", "USER-SIGN");
            params.put("u", URLEncoder.encode(username));
            params.put("p", DesCipher.encrypt(password));
            params.put("gameid", gameId);
            params.put("channelid", channelId);
            params.put("pchannelid", pChannelId);
            params.put("imei", imei);
            params.put("brand", URLEncoder.encode(brand));
            params.put("modle", URLEncoder.encode(modle));
            params.put("osver", URLEncoder.encode(osver));
            params.put("sv", "2200");
            // verify is built from the same brand, model and imei read above, so the plain and
            // encrypted device data match.
            String verify = buildVerifyCode(brand, modle, imei);
            params.put("verify", verify);
            String openId = DeviceInfo.getEmOpenId(context);
            params.put("openid", openId);
            String mnqver = DeviceInfo.getEmVersion();
            params.put("mnqver", mnqver);
            String isMnq = String.valueOf(DeviceInfo.isEmulator(context));
            params.put("ismnq", isMnq);
            String url = buildSignedUrl(params);
            sendRequest(url, null, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The same USER-SIGN request as login, plus the SMS code as pcode and phoneflag 1; the
     * password is still required and is still encrypted.
     */
    public void loginWithPhoneCode(String username, String password, String ecode, ApiCallBack callback) {
        try {
            String imei = DeviceInfo.getImeiCode(context);
            String brand = DeviceInfo.getBrand();
            String modle = DeviceInfo.getModel();
            String osver = DeviceInfo.getOsVerEx(context);
            Map<String, String> params = new HashMap<String, String>();
            params.put("t", "USER-SIGN");
            params.put("u", URLEncoder.encode(username));
            params.put("p", DesCipher.encrypt(password));
            params.put("gameid", gameId);
            params.put("channelid", channelId);
            params.put("pchannelid", pChannelId);
            params.put("imei", imei);
            params.put("brand", URLEncoder.encode(brand));
            params.put("modle", URLEncoder.encode(modle));
            params.put("osver", URLEncoder.encode(osver));
            params.put("sv", "2200");
            String verify = buildVerifyCode(brand, modle, imei);
            params.put("verify", verify);
            params.put("pcode", URLEncoder.encode(ecode));
            params.put("phoneflag", URLEncoder.encode("1"));
            String openId = DeviceInfo.getEmOpenId(context);
            params.put("openid", openId);
            String mnqver = DeviceInfo.getEmVersion();
            params.put("mnqver", mnqver);
            String isMnq = String.valueOf(DeviceInfo.isEmulator(context));
            params.put("ismnq", isMnq);
            String url = buildSignedUrl(params);
            sendRequest(url, null, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends uid under both useruid and u; it always returns null, and the reply comes through
     * callback.
     */
    public String verifySmsPhone(String uid, ApiCallBack callback) {
        try {
            Map<String, String> params = new HashMap<String, String>();
            params.put("t", "VERIFY-SMS-PHONE");
            params.put("gameid", gameId);
            params.put("channelid", channelId);
            params.put("pchannelid", pChannelId);
            params.put("useruid", uid);
            params.put("u", uid);
            String url = buildSignedUrl(params);
            sendRequest(url, null, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Blocking form of login: it builds the same signed URL but runs it on the calling thread, so
     * the caller waits for the network. Returns the body on status 200, the empty string on any
     * other status or a null response, and null if anything throws; the result comes only through
     * the return value.
     */
    public String loginSync(String username, String password, ApiCallBack callback) {
        try {
            String imei = DeviceInfo.getImeiCode(context);
            String brand = DeviceInfo.getBrand();
            String modle = DeviceInfo.getModel();
            String osver = DeviceInfo.getOsVerEx(context);
            Map<String, String> params = new HashMap<String, String>();
            params.put("t", "USER-SIGN");
            params.put("u", URLEncoder.encode(username));
            params.put("p", DesCipher.encrypt(password));
            params.put("gameid", gameId);
            params.put("channelid", channelId);
            params.put("pchannelid", pChannelId);
            params.put("imei", imei);
            params.put("brand", URLEncoder.encode(brand));
            params.put("modle", URLEncoder.encode(modle));
            params.put("osver", URLEncoder.encode(osver));
            params.put("sv", "2200");
            String verify = buildVerifyCode(brand, modle, imei);
            params.put("verify", verify);
            String openId = DeviceInfo.getEmOpenId(context);
            params.put("openid", openId);
            String mnqver = DeviceInfo.getEmVersion();
            params.put("mnqver", mnqver);
            String isMnq = String.valueOf(DeviceInfo.isEmulator(context));
            params.put("ismnq", isMnq);
            String url = buildSignedUrl(params);
            HttpRequest request = new HttpRequest(url);
            // 15000 ms gives a 15-second limit on opening the connection.
            request.setConnectTimeout(15000);
            HttpResponse response = HttpClient.execute(request);
            if (response != null && response.getStatusCode() == 200) {
                return response.getBody();
            }
            return "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Completes a password reset; unlike registration, the password here is DesCipher-encrypted,
     * as in login.
     */
    public void verifyPasswordCode(String mobile, String pwd, String pcode, ApiCallBack callback) {
        try {
            String pwdEncode = DesCipher.encrypt(pwd);
            Map<String, String> params = new HashMap<String, String>();
            params.put("t", "USER-FINDPWDCODE-VERIFICATION");
            params.put("gameid", gameId);
            params.put("channelid", channelId);
            params.put("pchannelid", pChannelId);
            params.put("p", pwdEncode);
            params.put("mobile", mobile);
            params.put("code", pcode);
            String url = buildSignedUrl(params);
            sendRequest(url, null, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Changes the password for a signed-in user, sending both passwords as Md5Utils hashes; it
     * always returns null.
     */
    public String changePassword(String useruid, String token, String oldPwd, String newPwd, ApiCallBack callback) {
        try {
            Map<String, String> params = new HashMap<String, String>();
            params.put("t", "MODIFY-PWD");
            params.put("gameid", gameId);
            params.put("channelid", channelId);
            params.put("pchannelid", pChannelId);
            params.put("token", token);
            params.put("useruid", useruid);
            params.put("oldpwd", Md5Utils.md5(oldPwd));
            params.put("newpwd", Md5Utils.md5(newPwd));
            String url = buildSignedUrl(params);
            sendRequest(url, null, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Requests a code for binding mobile to uid; verifyMobileCode submits that code under the
     * matching verification operation.
     */
    public void requestMobileCode(String mobile, String uid, ApiCallBack callback) {
        try {
            Map<String, String> params = new HashMap<String, String>();
            params.put("t", "USER-GETMOBILECODE");
            params.put("gameid", gameId);
            params.put("channelid", channelId);
            params.put("pchannelid", pChannelId);
            params.put("uid", uid);
            params.put("mobile", mobile);
            String url = buildSignedUrl(params);
            sendRequest(url, null, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void verifyMobileCode(String mobile, String uid, String pcode, ApiCallBack callback) {
        try {
            Map<String, String> params = new HashMap<String, String>();
            params.put("t", "USER-GETMOBILECODE-VERIFICATION");
            params.put("gameid", gameId);
            params.put("channelid", channelId);
            params.put("pchannelid", pChannelId);
            params.put("uid", uid);
            params.put("mobile", mobile);
            params.put("code", pcode);
            String url = buildSignedUrl(params);
            sendRequest(url, null, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * unbindPhone and verifyUnbindPhone follow the same request-then-verify pattern with the
     * USER-UNTIEPHONE codes.
     */
    public void unbindPhone(String mobile, String uid, ApiCallBack callback) {
        try {
            Map<String, String> params = new HashMap<String, String>();
            params.put("t", "USER-UNTIEPHONE");
            params.put("gameid", gameId);
            params.put("channelid", channelId);
            params.put("pchannelid", pChannelId);
            params.put("uid", uid);
            params.put("mobile", mobile);
            String url = buildSignedUrl(params);
            sendRequest(url, null, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void verifyUnbindPhone(String mobile, String uid, String pcode, ApiCallBack callback) {
        try {
            Map<String, String> params = new HashMap<String, String>();
            params.put("t", "USER-UNTIEPHONE-VERIFICATION");
            params.put("gameid", gameId);
            params.put("channelid", channelId);
            params.put("pchannelid", pChannelId);
            params.put("uid", uid);
            params.put("mobile", mobile);
            params.put("code", pcode);
            String url = buildSignedUrl(params);
            sendRequest(url, null, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches user-centre data, with appid sent as packagename and uid as u; it always returns
     * null.
     */
    public String getUserCenter(String appid, String uid, String token, ApiCallBack callback) {
        try {
            Map<String, String> params = new HashMap<String, String>();
            params.put("t", "USER-GETCENTER");
            params.put("gameid", gameId);
            params.put("channelid", channelId);
            params.put("pchannelid", pChannelId);
            params.put("packagename", appid);
            params.put("token", token);
            params.put("u", uid);
            String url = buildSignedUrl(params);
            sendRequest(url, null, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Page number 0 and page size 50 are fixed, so only that one page can be requested.
     */
    public void getMessageList(String useruid, String token, ApiCallBack callback) {
        try {
            Map<String, String> params = new HashMap<String, String>();
            params.put("t", "GET-MSG-LIST");
            params.put("gameid", gameId);
            params.put("channelid", channelId);
            params.put("pchannelid", pChannelId);
            params.put("token", token);
            params.put("useruid", useruid);
            params.put("pageno", "0");
            params.put("pagesize", "50");
            String url = buildSignedUrl(params);
            sendRequest(url, null, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getVipInfo(String useruid, String token, ApiCallBack callback) {
        try {
            Map<String, String> params = new HashMap<String, String>();
            params.put("t", "GET-VIP-INFO");
            params.put("gameid", gameId);
            params.put("channelid", channelId);
            params.put("pchannelid", pChannelId);
            params.put("token", token);
            params.put("useruid", useruid);
            String url = buildSignedUrl(params);
            sendRequest(url, null, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dispatches a built URL. With no network, it posts an EmptyResultNotifier for callback on the
     * handler and returns; otherwise it hands url and callback to a RequestTask run through
     * ThreadManager.
     */
    public void sendRequest(String url, String cookie, ApiCallBack callback) {
        // A main-looper handler posts offline notices to the main thread even when this method
        // runs on a worker thread.
        if (handler == null) {
            try {
                this.handler = new Handler(Looper.getMainLooper());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 检测网络
        if (!isNetworkAvailable(context)) {
            // With a null callback, or if handler creation failed, the offline case returns
            // without notifying anyone.
            if (callback != null && handler != null) {
                handler.post(new EmptyResultNotifier(this, callback));
            }
            return;
        }

        // 异步发起HTTP请求
        ThreadManager.getInstance().execute(new RequestTask(this, url, callback));
    }


}
