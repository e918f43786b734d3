/*
 * Client for the SDK backend. Most methods build headers with putCommonParams, merge their input
 * through getOtherParams, add endpoint fields and post through HttpHelper to a UrlConfig endpoint.
 * Role reports return early until CommonBackLoginInfo has a user ID. Honor, task and message
 * events go as JSON to the game log, signed with a secret. Pay signing sorts the order's keys and
 * concatenates their values before hashing. Requests block on the network; only noticeOrder's
 * caller and reportRecommend move the work to another thread.
 */
package cn.dalvotor.control.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.dalvotor.commonsdk.CommonSdkManger;
import cn.dalvotor.commonsdk.entry.CommonBackLoginInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkChargeInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkClientConfigInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkExtendData;
import cn.dalvotor.commonsdk.entry.ResultInfo;
import cn.dalvotor.commonsdk.log.Logger2;
import cn.dalvotor.commonsdk.util.CacheKeys;
import cn.dalvotor.commonsdk.util.Utils;
import cn.dalvotor.control.UrlConfig;
import cn.dalvotor.control.reco.RecommendInfo;
import cn.dalvotor.control.util.DeviceInfo;
import cn.dalvotor.commonsdk.util.ThreadManager;

import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiClient
        extends BaseSdkApi
{
    private static ApiClient instance = null;

    /**
     * The instance is created on the first call and reused after that. Later context arguments are
     * ignored, so the client keeps the first context it was given.
     */
    public static ApiClient getInstance(Context context)
    {
        if (instance == null)
        {
            instance = new ApiClient(context);
        }
        return instance;
    }

    /**
     * The context field used by the other methods comes from BaseSdkApi.
     */
    public ApiClient(Context context)
    {
        super(context);
    }


    public ResultInfo orderState(JSONObject perpayid)
    {

        Logger2.print("order_state_check");

        HashMap heads = putCommonParams(null);


        HashMap params = getOtherParams(new HashMap());

        // optString returns "" for an absent key, so missing fields are sent as empty values
        // instead of failing.
        params.put("user_id", emptyIfNull(perpayid.optString("user_id")));
        params.put("order_id", perpayid.optString("order_id"));
        params.put("channel", perpayid.optString("channel"));

        String strUrl = UrlConfig.orderStatusUrl;

        return HttpHelper.request(strUrl, heads, params);
    }

    /**
     * Posts the pay parameters and returns the response body as text.
     */
    @Override
    public String H5orderCreateUrl(CommonSdkChargeInfo chargeInfo, JSONObject perpayid)
    {
        String url = "";

        HashMap heads = putCommonParams(null);
        HashMap extendParams = getOtherParams(null);
        this.putPayParams(extendParams, chargeInfo);
        // The timestamp is in milliseconds, unlike check360role, which uses seconds.
        extendParams.put("timestamp", System.currentTimeMillis() + "");
        extendParams.put("sdk", "android");
        extendParams.put("is_majia", "0");
        extendParams.put("notify_url", UrlConfig.notifyUrl);

        // The server must rebuild this exact concatenation: uid, server_id, server_name, role_id,
        // callback_info, notify_url, timestamp, then the app key. A missing key adds the text
        // "null", because Java concatenates a null String that way.
        extendParams.put("sign", CacheKeys.hash((String) extendParams.get("uid") + (String) extendParams.get("server_id")
                + (String) extendParams.get("server_name") + (String) extendParams.get("role_id") + (String) extendParams
                .get("callback_info")

                + (String) extendParams.get("notify_url") + (String) extendParams.get("timestamp") + DeviceInfo
                .getSpAppKey(context)));

        String strUrl = UrlConfig.alternatePayUrl;

        url = HttpHelper.postText(strUrl, heads, extendParams);

        return url;
    }

    @Override
    public ResultInfo orderCreate(CommonSdkChargeInfo chargeInfo, JSONObject perpayid)
    {

        Logger2.print("order_create");//创建订单

        HashMap heads = putCommonParams(null);
        HashMap extendParams = getOtherParams(null);
        this.putChargeParams(extendParams, chargeInfo);

        // When perpayid is given, the whole JSON is added as one string field.
        if (perpayid != null)
        {
            extendParams.put("", perpayid.toString());
        }


        String strUrl = UrlConfig.orderCreateUrl;
        return HttpHelper.request(strUrl, heads, extendParams);

    }

    @Override
    public ResultInfo orderNotice(String channelId, HashMap chargeParams)
    {
        ResultInfo resultInfo = null;
        HashMap heads = putCommonParams(null);
        HashMap extendParams = getOtherParams(chargeParams);
        String strUrl = null;
        // channelId must not be null, since equals is called on it. The "qqgowan" and "qq"
        // channels resolve to payNotifyUrl.
        if (channelId.equals(""))
        {
            strUrl = UrlConfig.payNotifyUrl;
        }
        else if (channelId.equals(""))
        {
            strUrl = UrlConfig.payNotifyUrl;
        }
        else if (channelId.equals("qqgowan"))
        {
            strUrl = UrlConfig.payNotifyUrl;
        }
        else if (channelId.equals(""))
        {
            strUrl = UrlConfig.payNotifyUrl;
        }
        else if (channelId.equals("qq"))
        {
            strUrl = UrlConfig.payNotifyUrl;
        }
        // "dalvotor" overrides any earlier match with a fixed notify URL and is sent with
        // requestRaw instead of request.
        if (channelId.equals("dalvotor"))
        {
            strUrl = "http://pay.sdk.example/midas_notify.php";
        }
        // For an unmatched channel the method returns null and starts a LooperTask, which shows a
        // toast from its own looper thread.
        if (strUrl == null)
        {
            Log.e("commonsdk", "orderNotice url is null");
            new Thread(new LooperTask(this)).start();
            return null;
        }
        if (channelId.equals("dalvotor"))
        {
            resultInfo = HttpHelper.requestRaw(strUrl, heads, extendParams);
        }
        else
        {
            resultInfo = HttpHelper.request(strUrl, heads, extendParams);
        }
        return resultInfo;
    }


    public ResultInfo getgameurl(HashMap params)
    {

        HashMap heads = putCommonParams(null);
        HashMap extendParams = getOtherParams(params);

        // gameUrl is baseUrl with nothing appended.
        String strUrl = UrlConfig.gameUrl;
        return HttpHelper.request(strUrl, null, extendParams);
    }


    @Override
    public void roleLevelUpdate(CommonSdkExtendData mCommonSdkExtendData, HashMap params)
    {
        // Role reports are skipped until a user has logged in and CommonBackLoginInfo holds a user
        // ID.
        if (TextUtils.isEmpty(CommonBackLoginInfo.getInstance().userId))
        {
            return;
        }

        Logger2.print("role_level_update");//角色等级更新

        HashMap heads = putCommonParams(null);
        HashMap extendParams = getOtherParams(params);
        // Keep the map that putExtendParams returns, because that is the one sent.
        extendParams = this.putExtendParams(extendParams, mCommonSdkExtendData);

        String strUrl = UrlConfig.roleLevelUrl;

        HttpHelper.request(strUrl, heads, extendParams);
    }


    @Override
    public void roleLogin(CommonSdkExtendData MyGameInfo, HashMap params)
    {
        if (TextUtils.isEmpty(CommonBackLoginInfo.getInstance().userId))
        {
            return;
        }

        Logger2.print("role_login");//角色选择后登录

        HashMap heads = putCommonParams(null);
        HashMap extendParams = getOtherParams(params);
        extendParams = this.putExtendParams(extendParams, MyGameInfo);

        String strUrl = UrlConfig.roleLoginUrl;

        HttpHelper.request(strUrl, heads, extendParams);
    }


    @Override
    public int roleCreate(CommonSdkExtendData mCommonSdkExtendData, HashMap params)
    {
        if (TextUtils.isEmpty(CommonBackLoginInfo.getInstance().userId))
        {
            // Returns -1 when no user is logged in, and otherwise the code from the server result.
            return -1;
        }

        Logger2.print("role_create");//角色创建上报

        HashMap heads = putCommonParams(null);
        HashMap extendParams = getOtherParams(params);
        extendParams = this.putExtendParams(extendParams, mCommonSdkExtendData);

        String strUrl = UrlConfig.roleAddUrl;
        ResultInfo result = HttpHelper.request(strUrl, heads, extendParams);
        return result.code;
    }


    public String check360role(String data, String packagename)
    {
        // The timestamp is in seconds. The signature hashes exactly the query text that comes
        // before it. For example, data "a=1", package "com.x" and time 1000 give argStr
        // "a=1&package=com.x1000".
        String timestamp = System.currentTimeMillis() / 1000 + "";
        String argStr = data + "" + "&package=" + URLEncoder.encode(packagename) + timestamp;
        String sign = CacheKeys.hash(argStr);

        String strUrl = "http://next.gamebox.360.cn/7/role/rolecheck?" + argStr + "&sign=" + sign;

        // Reads the whole response from the GET and returns it as text.
        String result = readStream(fetchStream(strUrl, null));
        Logger2.print("" + result);
        return result;
    }


    /**
     * Builds the string to be signed from every value except "sign". The array is sized to hold
     * exactly the non-sign keys. For example, {b:"2", a:"1", sign:"x"} gives keys [a, b] and the
     * result "12". On a JSONException the partly built string is returned.
     */
    public String getYSDKPaySign(JSONObject perpayid)
    {
        StringBuffer sign = new StringBuffer("");
        try
        {
            Iterator keys = perpayid.keys();
            int siglen;
            int x = 0;
            String[] args = null;
            if (perpayid.has("sign"))
            {
                siglen = perpayid.length() - 1;
            }
            else
            {
                siglen = perpayid.length();
            }
            args = new String[siglen];
            while (keys.hasNext())
            {
                String key = (String) keys.next();
                if (key.equals("sign"))
                {
                    continue;
                }
                args[x] = key + "";
                x++;
            }
            // Sorting makes the result independent of the order in which JSONObject iterates its
            // keys.
            Arrays.sort(args);
            StringBuffer lastStr = new StringBuffer("");
            for (int i = 0; i < args.length; i++)
            {
                lastStr.append(args[i]);
                sign.append(perpayid.get(args[i]));

            }

        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        return sign.toString();
    }

    /**
     * 设置实名认证相关信息
     */
    @Override
    public ResultInfo realNameApply(HashMap chargeParams)
    {
        // Writes user_id, guid, channel and package_name into the caller's map, so the caller sees
        // them afterwards.
        chargeParams.put("user_id", CommonBackLoginInfo.getInstance().userId);
        chargeParams.put("guid", CommonBackLoginInfo.getInstance().guid);
        chargeParams.put("channel", CommonSdkManger.getInstance().getPlatformChannelName());
        chargeParams.put("package_name", context.getPackageName());

        Logger2.print("get_pay_method");
        HashMap heads = putCommonParams(null);
        HashMap extendParams = getOtherParams(chargeParams);

        String strUrl = UrlConfig.REAL_NAME_URL;
        return HttpHelper.request(strUrl, heads, extendParams);
    }

    @Override
    public ResultInfo getPayMethod(HashMap chargeParams)
    {
        Logger2.print("get_pay_method");

        HashMap heads = putCommonParams(null);
        HashMap extendParams = getOtherParams(chargeParams);

        String strUrl = UrlConfig.incomeWayUrl;
        return HttpHelper.request(strUrl, heads, extendParams);
    }

    @Override
    public void sendErrorLog(String msg)
    {
        Log.e("commonsdk", "send_error_log");

        HashMap heads = putCommonParams(null);
        // The message travels as "data" together with the common params, and the response is
        // ignored.
        HashMap extendParams = getOtherParams(new HashMap());
        extendParams.put("data", msg);
        Log.e("commonsdk", "utma=" + (String) extendParams.get("utma"));

        String strUrl = UrlConfig.errorLogUrl;
        HttpHelper.request(strUrl, heads, extendParams);
        return;
    }

    @Override
    public void refreshToken(HashMap params)
    {
        Logger2.print("refreshToken");

        HashMap heads = putCommonParams(null);
        HashMap extendParams = getOtherParams(params);

        String strUrl = UrlConfig.refreshTokenUrl;
        HttpHelper.request(strUrl, heads, extendParams);
    }


    public ResultInfo advertData(HashMap params, String adid)
    {

        HashMap heads = putCommonParams(null);
        HashMap extendParams = getOtherParams(params);
        // Adds the game's app ID and the current user ID, then sends the request with requestInfo
        // to the log host.
        extendParams.put("game_id", CommonSdkClientConfigInfo.getInstance(context).getAppId());
        extendParams.put("user_id", CommonBackLoginInfo.getInstance().userId);

        String strUrl = "http://log.sdk.example/?ct=log&ac=putin_log";

        return HttpHelper.requestInfo(strUrl, heads, extendParams);
    }

    public String sendMessageAlert(String msg)
    {
        HashMap heads = putCommonParams(null);
        HashMap extendParams = getOtherParams(null);
        String strUrl = "https://api.sdk-test.example/?ct=sms&ac=warning";
        extendParams.put("msg", "");
        extendParams.put("device", "");
        extendParams.put("version", "1.8");
        return HttpHelper.postText(strUrl, heads, extendParams);
    }

    public ResultInfo samsungGetUserId(HashMap params)
    {

        Logger2.print("samsungGetUserId");

        HashMap heads = putCommonParams(null);
        HashMap extendParams = getOtherParams(params);

        String strUrl = UrlConfig.baseUrl + "?ct=user&ac=verifysign";
        return HttpHelper.request(strUrl, heads, extendParams);
    }

    @Override
    public ResultInfo sdkInit(HashMap params)
    {
        HashMap heads = putCommonParams(null);
        HashMap extendParams = getOtherParams(params);

        String strUrl = UrlConfig.initUrl;
        return HttpHelper.request(strUrl, heads, extendParams);
    }

    @Override
    public ResultInfo userLoginVerify(HashMap params)
    {
        Logger2.print("user_login_verify");

        HashMap heads = putCommonParams(null);
        // 缺省的绑定信息补默认值
        if (!params.containsKey("phone"))
        {
            params.put("phone", "");
        }
        if (!params.containsKey("is_bind_phone"))
        {
            params.put("is_bind_phone", "0");
        }
        if (!params.containsKey("is_realname"))
        {
            params.put("is_realname", "0");
        }
        HashMap extendParams = getOtherParams(params);

        String strUrl = UrlConfig.loginUrl;
        return HttpHelper.request(strUrl, heads, extendParams);
    }

    /**
     * Returns null for a null map. Every key and value must be a String, or the casts throw
     * ClassCastException.
     */
    public JSONObject putDataToJson(HashMap isSdkKeys)
    {
        JSONObject jsonObject = null;
        if (isSdkKeys != null)
        {
            jsonObject = new JSONObject();
            Set set = isSdkKeys.entrySet();
            for (Iterator it = set.iterator(); it.hasNext(); )
            {
                Map.Entry entry = (Map.Entry) it.next();
                String key = (String) entry.getKey();
                String value = (String) entry.getValue();
                try
                {
                    jsonObject.put(key, value);
                } catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
        }
        return jsonObject;
    }

    public JSONObject putYSDKPaySign(JSONObject perpayid)
    {
        String sign = "";
        // The current time in milliseconds is the salt hashed with the app key.
        String key = System.currentTimeMillis() + "";
        try
        {

            String appKey = Utils.getAppKey();
            // "key" must be added before signing so that the sorted-value signature covers it.
            // "sign" is added last and is excluded from its own input.
            perpayid.put("key", CacheKeys.hash(key + appKey));
            String sortSign = getInstance(context).getYSDKPaySign(perpayid);
            sign = CacheKeys.hash(sortSign + "");
            perpayid.put("sign", sign);

        } catch (JSONException e)
        {
            e.printStackTrace();
        }

        return perpayid;
    }


    @Override
    public void roleHonor(CommonSdkExtendData commonSdkExtendData, String AppID, String OpenID)
    {
        if (TextUtils.isEmpty(CommonBackLoginInfo.getInstance().userId))
        {
            return;
        }
        Logger2.print("role_honor");//角色荣誉上报
        // Event type "3" marks an honor event, "2" a task and "1" a role message.
        JSONObject jsonObject = createEventJson(commonSdkExtendData, "3", AppID, OpenID);
        try
        {
            jsonObject.put("honor_id", commonSdkExtendData.getHonor_id());
            jsonObject.put("honor_name", commonSdkExtendData.getHonor_name());
            jsonObject.put("honor_detail", commonSdkExtendData.getHonor_detail());
        } catch (JSONException e)
        {
            e.printStackTrace();
        }

        // The signature covers the exact JSON text that is sent, so nothing may change jsonObject
        // between the two toString calls.
        String sign = CacheKeys.signWithKey(DeviceInfo.getTLogSecret(context), jsonObject.toString());

        HttpHelper.sendReport(UrlConfig.gameLogUrl, jsonObject.toString(), sign);
    }

    @Override
    public void roleTask(CommonSdkExtendData commonSdkExtendData, String AppID, String OpenID)
    {
        if (TextUtils.isEmpty(CommonBackLoginInfo.getInstance().userId))
        {
            return;
        }
        Logger2.print("role_task");//角色任务上报
        // Event type "2" is shared with the task fields added below and is signed the same way as
        // honor events.
        JSONObject jsonObject = createEventJson(commonSdkExtendData, "2", AppID, OpenID);
        try
        {
            jsonObject.put("task_id", commonSdkExtendData.getTask_id());
            jsonObject.put("task_name", commonSdkExtendData.getTask_name());
            jsonObject.put("status", commonSdkExtendData.getStatus());
            jsonObject.put("task_detail", commonSdkExtendData.getTask_detail());
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        String sign = CacheKeys.signWithKey(DeviceInfo.getTLogSecret(context), jsonObject.toString());

        HttpHelper.sendReport(UrlConfig.gameLogUrl, jsonObject.toString(), sign);
    }

    @Override
    public void roleMSG(CommonSdkExtendData commonSdkExtendData, String AppID, String OpenID)
    {
        if (TextUtils.isEmpty(CommonBackLoginInfo.getInstance().userId))
        {
            return;
        }
        // Event type "1" carries level, name, fight value, profession, pay total, coins and VIP
        // level, signed like the other events.
        JSONObject jsonObject = createEventJson(commonSdkExtendData, "1", AppID, OpenID);
        try
        {
            jsonObject.put("level", commonSdkExtendData.getRoleLevel());
            jsonObject.put("name", commonSdkExtendData.getRoleName());
            jsonObject.put("fight_value", commonSdkExtendData.getPower());
            jsonObject.put("profession", commonSdkExtendData.getProfession());

            jsonObject.put("pay_total", commonSdkExtendData.getPay_total());
            jsonObject.put("coin_1", commonSdkExtendData.getCoin_1());//用户身上游戏币数量1
            jsonObject.put("coin_2", commonSdkExtendData.getCoin_2());//用户身上游戏币数量2
            jsonObject.put("vip_level", commonSdkExtendData.getVipLevel());


        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        String sign = CacheKeys.signWithKey(DeviceInfo.getTLogSecret(context), jsonObject.toString());

        HttpHelper.sendReport(UrlConfig.gameLogUrl, jsonObject.toString(), sign);
    }


    /**
     * 获取推荐游戏
     */
    public ResultInfo getRecommendApk()
    {

        HashMap heads = null;
        HashMap params = new HashMap();
        // Sent with only the merged common params and no headers.
        params = getOtherParams(params);
        return HttpHelper.request(UrlConfig.recommendApkUrl, heads, params);
    }


    @Override
    public String downTime()
    {
        // Returns the response body of downTimeUrl as text, with no headers.
        return HttpHelper.requestText(UrlConfig.downTimeUrl, null);
    }

    /**
     * 提交桌面推荐记录
     */
    public void reportRecommend(final int status, final RecommendInfo obj)
    {
        // A null app is ignored. Otherwise the report runs on ThreadManager, so the caller does
        // not wait for the network.
        if (obj == null)
        {
            return;
        }
        ThreadManager.getInstance().execute(new ReportRecommendTask(this, status, obj));
    }
}
