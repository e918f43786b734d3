/*
 * Abstract base for the SDK's server API: subclasses implement the login, payment, role and
 * logging calls, and this class supplies the shared plumbing. Parameter builders fill a caller's
 * HashMap, or a new one when given null, with device, channel, role or charge fields and return
 * that same map, so builders can be stacked before getSignSeret adds a key and sign. For the
 * network side, getHttpClient picks a client by the active connection, fetchStream performs a GET
 * and hands back the body stream, and readStream turns that stream into one string and closes it.
 * Device and config lookups use the Context stored by the constructor.
 */
package cn.dalvotor.control.api;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import cn.dalvotor.commonsdk.entry.CommonBackLoginInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkChargeInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkClientConfigInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkExtendData;
import cn.dalvotor.commonsdk.entry.ResultInfo;
import cn.dalvotor.commonsdk.log.Logger2;
import cn.dalvotor.commonsdk.util.DigestUtil;
import cn.dalvotor.commonsdk.util.PhoneInfoUtil;
import cn.dalvotor.commonsdk.util.SpUtils;
import cn.dalvotor.commonsdk.util.Utils;
import cn.dalvotor.control.CommonSdkImpl;
import cn.dalvotor.control.util.DeviceInfo;

import android.support.v4.app.ActivityCompat;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.HashMap;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseSdkApi {

    /**
     * Set once by the constructor and used by fetchStream and the parameter builders for device,
     * config and preference lookups; the static network helpers take their own Context instead.
     */
    Context context;

    public BaseSdkApi(Context context) {
        super();
        this.context = context;

    }

    public abstract ResultInfo sdkInit(HashMap params);

    public abstract ResultInfo userLoginVerify(HashMap params);

    public abstract ResultInfo getPayMethod(HashMap params);

    public abstract ResultInfo orderCreate(CommonSdkChargeInfo info,
                                           JSONObject jsonObject);

    public abstract ResultInfo orderNotice(String channelId, HashMap chargeParams);

    public abstract void roleLogin(CommonSdkExtendData info, HashMap params);

    public abstract String H5orderCreateUrl(CommonSdkChargeInfo info,
                                            JSONObject jsonObject);

    public abstract void roleHonor(CommonSdkExtendData info, String appId, String openId);

    public abstract void roleMSG(CommonSdkExtendData info, String appId, String openId);

    public abstract void roleTask(CommonSdkExtendData info, String appId, String openId);

    public abstract ResultInfo realNameApply(HashMap params);

    public abstract void roleLevelUpdate(CommonSdkExtendData info, HashMap params);

    public abstract int roleCreate(CommonSdkExtendData info, HashMap params);

    public abstract void sendErrorLog(String logText);

    public abstract void refreshToken(HashMap params);

    public abstract String downTime();


    /**
     * Decides whether to use a proxy from the active network's extra info (the APN name on mobile
     * data); no extra info means no proxy. It dereferences getActiveNetworkInfo() directly, so it
     * must only run after a check that a network exists, as getHttpClient does.
     */
    private boolean isWapNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        String extem_data = (cm.getActiveNetworkInfo()).getExtraInfo();
        if (extem_data == null) {
            return false;
        } else if ("".equalsIgnoreCase(extem_data)
                || "".equalsIgnoreCase(extem_data)
                || "uniwap".equalsIgnoreCase(extem_data)) {
            return true;
        }

        return false;
    }

    /**
     * Returns null when there is no active network, so callers must check for that; otherwise it
     * builds a new client on each call with 30-second connect and read timeouts. The proxy branch
     * also sets a 100 KB socket buffer, follows redirects and routes through a fixed proxy on port
     * 80.
     */
    public HttpClient getHttpClient(Context context) {
        HttpClient client = null;
        // This check has to come before isWapNetwork, which would throw on a null active network.
        if (getNetworkTypeName(context) == null) {
            return null;
        }
        if (isWapNetwork(context)) {

            HttpParams httpParams = new BasicHttpParams();
            // 设置连接超时和 Socket 超时
            HttpConnectionParams.setConnectionTimeout(httpParams, 30 * 1000);
            HttpConnectionParams.setSoTimeout(httpParams, 30 * 1000);
            HttpConnectionParams.setSocketBufferSize(httpParams,
                    100 * 1024);
            HttpClientParams.setRedirecting(httpParams, true);
            HttpHost proxy = new HttpHost("", 80);
            httpParams.setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
            client = new DefaultHttpClient(httpParams);

        } else {
            client = new DefaultHttpClient();
            HttpParams httpParams = client.getParams();
            // 连接超时
            httpParams.setParameter(HttpConnectionParams.CONNECTION_TIMEOUT,
                    30 * 1000);
            // Socket 超时
            httpParams.setParameter(HttpConnectionParams.SO_TIMEOUT,
                    30 * 1000);
        }
        return client;
    }

    /**
     * Performs a GET and returns the response body stream only on status 200; the caller then owns
     * that stream and should pass it to readStream. It returns null when there is no network, on
     * any other status, or when execute throws, and it logs the exception message.
     */
    protected InputStream fetchStream(String url, String entityvalue) {
        HttpClient httpclient = getHttpClient(context);
        if (httpclient == null) {
            return null;
        }
        HttpGet httpget = new HttpGet(url);
        httpget.setHeader("content-type", "text/html");

        try {
            HttpResponse response = httpclient.execute(httpget);
            int status = response.getStatusLine().getStatusCode();
            Logger2.log("status == " + status);
            if (status == HttpStatus.SC_OK) {
                return response.getEntity().getContent();
            }
        } catch (ClientProtocolException e) {
            Logger2.log(e.getMessage());
        } catch (IOException e) {
            Logger2.log(e.getMessage());
        }
        httpclient.getConnectionManager().shutdown(); // no stream handed on: let the connection go
        return null;
    }

    /**
     * Joins the lines of the stream without separators, so a body of "a\nb" becomes "ab". Returns
     * null for a null stream or if reading throws, and closes the reader and the stream in every
     * case, so a stream can be read only once.
     */
    protected String readStream(InputStream stream) {
        if (stream == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
        String line = null;
        try {
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }

            return builder.toString();
        } catch (Exception e) {

        } finally {
            try {
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return null;
    }

    /**
     * Adds device, channel and version fields to the given map, or to a new map when params is
     * null, and returns that same map. The keys it sets overwrite caller values, except channel,
     * which is only filled in when absent.
     */
    public HashMap getOtherParams(HashMap params) {
        if (params == null) {
            params = new HashMap();
        }

        CommonSdkClientConfigInfo config = CommonSdkClientConfigInfo
                .getInstance(context);
        // The presence of this marker key in the incoming map switches name, model and MAC to
        // URL-encoded values; in that branch an empty value becomes "none" via encodeValue.
        if (params.containsKey("")) {
            params.put("game_name",
                    encodeValue(DeviceInfo.getGameName(context)));
            params.put("model", encodeValue(DeviceInfo.getModel()));
            params.put("mac",
                    encodeValue(DeviceInfo.getMacAddress(context)));
        } else {
            params.put("game_name", DeviceInfo.getGameName(context));
            params.put("model", DeviceInfo.getModel());
            params.put("mac",
                    DeviceInfo.getMacAddress(context));
        }

        if (!params.containsKey("channel")) {
            params.put("channel", CommonSdkImpl.chandID);
        }

        String channeId = null;
        // When the PhoneInfoUtil flag is on, a channel id saved in preferences under
        // "key_channelid" wins, falling back to the config value if the saved one is empty;
        // otherwise the config value is used directly.
        if (PhoneInfoUtil.getIsChangeChanleId(context)) {
            channeId = SpUtils.getStringValue(context,
                    "key_channelid");
            if (TextUtils.isEmpty(channeId)) {
                channeId = config.getChannelId();
            }
        } else {
            channeId = config.getChannelId();

        }
        params.put("from_id", channeId);
        params.put("game_id", config.getGameId());
        params.put("game_version", DeviceInfo.getVersionName(context));// 游戏版本
        params.put("platform_version", CommonSdkImpl.VersionName);// 平台sdk版本
        params.put("version", "2.0.1");// 接口版本
        params.put("", "1");
        params.put("", PhoneInfoUtil.getCheckClient(context, "DALVOTOR_CLIENTTYPE"));

        params.put("screen", DeviceInfo.getScreenResolution(context));// 屏幕分辨率
        params.put("os_version", android.os.Build.VERSION.RELEASE);
        params.put("net", DeviceInfo.getNetworkType(context));// 网络类型
        params.put("operators", DeviceInfo.getSimOperatorType(context));// 运营商
        params.put("location", DeviceInfo.getLocation(context));
        // An exception while reading the IMEI leaves the field blank instead of aborting the whole
        // map.
        try {
            params.put("imei", DeviceInfo.getImei(context));
        } catch (Exception e) {
            params.put("imei", "");// imei
            e.printStackTrace();
        }
        params.put("serial", DeviceInfo.getSerial());// serial
        params.put("deviceId", DeviceInfo.getBuildInfoCode());// 设备标识
        params.put("utma", DeviceInfo.getDeviceId(context));
        // 权限控制
        if (ActivityCompat
                .checkSelfPermission(context,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            // 判断是否模拟器
            if (Utils.isSimulator(context)) {
                params.put("simulator", "1");
            } else {
                params.put("simulator", "0");
            }
        } else {
            // Without storage write permission no simulator check is made and the field is
            // reported as "0".
            params.put("simulator", "0");
        }
        // Root status is sent as the string "1" or "0", like the simulator flag.
        if (Utils.isRoot()) {
            params.put("isroot", "1");
        } else {
            params.put("isroot", "0");
        }
        params.put("serial_number", DeviceInfo.getSystemSerialNo());// 序列号
        params.put("imsi", DeviceInfo.getSubscriberId(context));// 国际移动用户识别码
        params.put("android_id", DeviceInfo.getAndroidId(context));// 获取android_id
        if (!params.containsKey("imei")) {
            params.put("imei", "");
        }
        return params;
    }

    /**
     * Builds the payment request map from the charge info plus the same device block as
     * getOtherParams, returning the given or new map; info must be non-null. Unlike
     * getOtherParams, game_id comes from config.getAppId() rather than getGameId(), values are
     * never URL-encoded, and no channel field is added.
     */
    protected HashMap putPayParams(HashMap params, CommonSdkChargeInfo info) {
        if (params == null) {
            params = new HashMap();
        }
        CommonSdkClientConfigInfo config = CommonSdkClientConfigInfo
                .getInstance(context);
        // Only uid is null-guarded; the other charge getters are stored as returned, and the
        // amount becomes text by concatenation, e.g. 600 becomes "600".
        params.put("uid", emptyIfNull(info.getUid()));
        params.put("server_id", info.getServerId());
        params.put("server_name", info.getServerName());
        params.put("role_id", info.getRoleId());
        params.put("user_name", info.getRoleName());
        params.put("", "" + info.getAmount());
        params.put("callback_info", info.getOrderId());
        params.put("app_package", PhoneInfoUtil.getAppName(context));
        params.put("app_name", PhoneInfoUtil.getGameName(context));
        params.put("device", DeviceInfo.getBuildInfoCode());
        params.put("platform", CommonSdkImpl.VersionName);
        params.put("system_language", PhoneInfoUtil.getLanguage(context));
        params.put("operator", DeviceInfo.getSimOperatorType(context));
        params.put("game_name", DeviceInfo.getGameName(context));
        params.put("model", DeviceInfo.getModel());
        params.put("mac",
                DeviceInfo.getMacAddress(context));

        String channeId = null;
        // Same channel id resolution as getOtherParams, except that a stored id is also logged
        // when it is used.
        if (PhoneInfoUtil.getIsChangeChanleId(context)) {
            channeId = SpUtils.getStringValue(context,
                    "key_channelid");
            if (TextUtils.isEmpty(channeId)) {
                channeId = config.getChannelId();
            } else {
                Logger2.log("" + channeId);

            }
        } else {
            channeId = config.getChannelId();
        }
        params.put("from_id", channeId);
        params.put("game_id", config.getAppId());
        params.put("game_version", DeviceInfo.getVersionName(context));// 游戏版本
        params.put("platform_version", CommonSdkImpl.VersionName);// 平台sdk版本
        params.put("version", "2.0.1");// 接口版本
        params.put("", "1");
        params.put("screen", DeviceInfo.getScreenResolution(context));// 屏幕分辨率
        params.put("os_version", android.os.Build.VERSION.RELEASE);
        params.put("net", DeviceInfo.getNetworkType(context));// 网络类型
        params.put("operators", DeviceInfo.getSimOperatorType(context));// 运营商
        params.put("location", DeviceInfo.getLocation(context));
        try {
            params.put("imei", DeviceInfo.getImei(context));
        } catch (Exception e) {
            params.put("imei", "");// imei
            e.printStackTrace();
        }
        params.put("serial", DeviceInfo.getSerial());// serial
        params.put("deviceId", DeviceInfo.getBuildInfoCode());// 设备标识
        params.put("utma", DeviceInfo.getDeviceId(context));
        // 权限控制
        if (ActivityCompat
                .checkSelfPermission(context,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            // 判断是否模拟器
            if (Utils.isSimulator(context)) {
                params.put("simulator", "1");
            } else {
                params.put("simulator", "0");
            }
        } else {
            params.put("simulator", "0");
        }
        if (Utils.isRoot()) {
            params.put("isroot", "1");
        } else {
            params.put("isroot", "0");
        }
        params.put("serial_number", DeviceInfo.getSystemSerialNo());// 序列号
        params.put("imsi", DeviceInfo.getSubscriberId(context));// 国际移动用户识别码
        params.put("android_id", DeviceInfo.getAndroidId(context));// 获取android_id
        if (!params.containsKey("imei")) {
            params.put("imei", "");
        }
        return params;
    }


    /**
     * Adds the logged-in user id from the CommonBackLoginInfo singleton and the role fields from
     * info, with each field guarded so missing values become blank, except balance, which becomes
     * "0". phone, is_bind_phone and is_realname get defaults only when the caller has not supplied
     * them, so callers can pass real values in first.
     */
    protected HashMap putExtendParams(HashMap params, CommonSdkExtendData info) {
        if (params == null) {
            params = new HashMap();
        }
        CommonBackLoginInfo loginInfo = CommonBackLoginInfo.getInstance();
        params.put("user_id", loginInfo.userId);// 用户id
        params.put("role_id", emptyIfNull(info.getRoleId()));// 角色id
        params.put("role_name", emptyIfNull(info.getRoleName()));// 角色名
        params.put("role_level", emptyIfNull(info.getRoleLevel()));// 角色等级
        params.put("vip_level", emptyIfNull(info.getVipLevel()));// vip等级
        params.put("balance", zeroIfEmpty(info.getUserMoney()));// 余额，为空时用 "0"
        params.put("server_id", emptyIfNull(info.getServceId()));// serviceid
        params.put("server_name", emptyIfNull(info.getServceName()));// servicename
        params.put("guild_name", emptyIfNull(info.getPartyname()));// 帮派名称
        // Party id and power are concatenated with an empty string before the guard, so whatever
        // type their getters return is sent as text.
        params.put("guild_id", emptyIfNull(info.getPartyid() + ""));// 帮派id
        params.put("fighting", emptyIfNull(info.getPower() + ""));// 战斗力

        if (!params.containsKey("phone")) {
            params.put("phone", "");
        }
        if (!params.containsKey("is_bind_phone")) {
            params.put("is_bind_phone", "0");
        }
        if (!params.containsKey("is_realname")) {
            params.put("is_realname", "0");

        }
        return params;

    }

    /**
     * Builds one event record holding eventId, the app and open ids, the server, the platform and
     * the IMEI. org.json removes a key whose value is null, so missing fields are simply absent; a
     * JSONException is printed and the partly built object is still returned.
     */
    protected JSONObject createEventJson(CommonSdkExtendData info, String eventId, String appid, String openId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("event_id", eventId);
            jsonObject.put("event_time", info.getEvent_time());
            jsonObject.put("appid", appid);
            jsonObject.put("openid", openId);
            jsonObject.put("zone_id", info.getServceId());
            jsonObject.put("zone_name", info.getServceName());
            jsonObject.put("platform", info.getPlatform());
            String imei = DeviceInfo.getImei(context);
            jsonObject.put("imei", imei);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    /**
     * Fills only the charge fields from info, with no device data; as in putPayParams, only the
     * user id is null-guarded and the amount becomes text by concatenation.
     */
    protected HashMap putChargeParams(HashMap params, CommonSdkChargeInfo info) {
        if (params == null) {
            params = new HashMap();
        }
        params.put("user_id", emptyIfNull(info.getUid()));// 用户id
        params.put("server_id", info.getServerId());// 小区id
        params.put("server_name", info.getServerName());// 小区名称
        params.put("role_id", info.getRoleId());// 角色id
        params.put("role_name", info.getRoleName());// 角色名
        params.put("role_level", info.getRoleLevel());// 角色级别
        params.put("amount", "" + info.getAmount());// 购买金额
        params.put("notify_url", info.getCallbackURL());// 回调地址
        params.put("callback_info", info.getCallBackInfoCP());
        params.put("cp_order_id", info.getCpOrderId());// 应用订单号
        params.put("product_name", info.getProductName());

        return params;

    }

    /**
     * TextUtils.isEmpty covers both null and zero length, so a null input never reaches the map as
     * null.
     */
    protected String emptyIfNull(String str) {
        if (TextUtils.isEmpty(str) || str.equals("")) {
            return "";
        } else {
            return str;
        }
    }

    /**
     * Like emptyIfNull but yields "0" for null or zero-length input, so a numeric field such as
     * balance is never blank; e.g. null gives "0".
     */
    protected String zeroIfEmpty(String str) {
        if (TextUtils.isEmpty(str) || str.equals("")) {
            return "0";
        } else {
            return str;
        }
    }

    /**
     * Returns "none" for null or empty input; otherwise it URL-encodes with the platform default
     * charset (UTF-8 on Android), so "Pixel 4" becomes "Pixel+4".
     */
    protected String encodeValue(String str) {
        if (TextUtils.isEmpty(str)) {
            return "none";
        } else {
            return URLEncoder.encode(str);
        }
    }


    /**
     * Alternative parameter set whose key names (gameversion, osversion, network) differ from
     * getOtherParams, with only the model URL-encoded. The IMEI lookup here has no try block, so
     * an exception from DeviceInfo.getImei reaches the caller.
     */
    protected HashMap putCommonParams(HashMap params) {
        if (params == null) {
            params = new HashMap();
        }
        params.put("version", "2.0.1");// 接口版本
        params.put("gameversion", DeviceInfo.getVersionName(context));// 游戏版本
        params.put("platformversion", CommonSdkImpl.VersionName);// 平台sdk版本
        params.put("imei", DeviceInfo.getImei(context));// imei
        params.put("screen", DeviceInfo.getScreenResolution(context));// 屏幕分辨率
        params.put("", "1");
        params.put("osversion", android.os.Build.VERSION.RELEASE);
        params.put("model", encodeValue(DeviceInfo.getModel()));
        params.put("network", DeviceInfo.getNetworkType(context));// 网络类型
        params.put("operators", DeviceInfo.getSimOperatorType(context));// 运营商
        params.put("location", DeviceInfo.getLocation(context));
        params.put("mac",
                DeviceInfo.getMacAddress(context));

        return params;
    }

    /**
     * Returns the active network's extra info when it is non-empty (the APN name on mobile data),
     * otherwise its type name such as "WIFI". Null means there is no active network, which
     * getHttpClient treats as offline.
     */
    public static String getNetworkTypeName(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info != null) {

            String extraInfo = info.getExtraInfo();
            if (extraInfo != null && (extraInfo.length() > 0)) {
                return extraInfo;
            }
            return info.getTypeName();
        }
        return null;
    }

    /**
     * True while the active network is connected or still connecting, so a network that is only
     * coming up already counts; false when there is no active network.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info != null) {

            return info.isConnectedOrConnecting();
        }
        return false;
    }

    // 以时间戳生成 key，再由 key 生成 sign
    public void getSignSeret(HashMap params) {
        // params must be non-null here, unlike in the builders, which create a map on null; key
        // and sign overwrite any earlier entries, and because the timestamp changes every
        // millisecond, a repeated call yields new values.
        String time = "" + System.currentTimeMillis();
        String key = DigestUtil.digest(time + Utils.getSignKey());
        params.put("key", key);
        params.put("sign", DigestUtil.digest(key + ""));
    }

    /**
     * Divides by 1,000,000 and rounds to two decimals, e.g. 2500000 gives "2.50" and 1234 gives
     * "0.00". The decimal separator follows the default locale, so some locales produce "2,50".
     */
    public String decimalFormat(long money) {
        // 两位小数
        String moneyStr = "";
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        float moneyfloat = money / 1000000f;
        moneyStr = decimalFormat.format(moneyfloat);
        return moneyStr;
    }

}
