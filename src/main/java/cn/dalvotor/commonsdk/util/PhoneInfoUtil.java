/*
 * Reads the host app's own manifest meta-data, plus a few device and locale facts, and returns
 * them as strings, ints, booleans or small string arrays for SDK and payment setup. Nearly each
 * reader asks PackageManager for the app's ApplicationInfo with GET_META_DATA and pulls one or
 * more keys out of the resulting Bundle. A NameNotFoundException is usually caught, its stack
 * trace printed, and a default such as 0, "", null, false, "sy" or a null array returned. The
 * methods are static and keep no state, so they can be called in any order. getRealAppid combines
 * many keys by a fixed priority and calls getplatformChanleId, and getChanleId checks ChannelUtil
 * before the manifest. Values built with get(key) + "" turn an absent key into the text "null",
 * while getInt and getString fall back to 0 and null.
 */
package cn.dalvotor.commonsdk.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.AssetManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import android.support.v4.app.ActivityCompat;

import cn.dalvotor.control.entry.CommonSdkChanleId;

import java.io.IOException;
import java.util.Locale;
import java.util.Properties;

public class PhoneInfoUtil {

    /**
     * 订单号不足指定长度时用 "z" 补全
     */
    public static String autoCompletion(String mOrderid, int Lenth) {
        // Null and empty ids both return "" before any padding. Padding appends one "z" per
        // missing character, so "A12" with Lenth 6 gives "A12zzz". An id equal to or longer than
        // Lenth is returned unchanged and never truncated; the longer case is only logged.
        if (TextUtils.isEmpty(mOrderid)){
            return "";
        }
        // The buffer starts with the whole id, so the loop adds only the Lenth - len trailing
        // characters.
        StringBuffer sb=new StringBuffer(mOrderid);
        int len = mOrderid.length();
        if (len < Lenth) {
            for (int i = 0; i < Lenth - len; i++){
                sb.append("z");
            }
            Logger.d(""+sb.toString(), "自动补全订单"+"AutoCompletion Oder");
            return sb.toString();
        } else if (len > Lenth) {
            Logger.d("订单号长度大于需求的长度", "AutoCompletion");
        }
        return mOrderid;
    }

    /**
     * 获取07073 CID
     */
    public static int get07073CId(Context context) {
        // Bundle.getInt returns 0 for an absent key or for a value the manifest stored as a
        // string. That is the same value kept when the package lookup fails, so 0 cannot tell
        // these cases apart.
        PackageManager pm = context.getPackageManager();
        int id = 0;
        try {
            ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            id = info.metaData.getInt("CY_PARTNERID");
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return id;
    }

    /**
     * 获取07073 key
     */
    public static String get07073Key(Context context) {
        // getString returns null for an absent key or a non-string value, so callers can receive
        // null here. Only a failed package lookup leaves the initial empty string.
        PackageManager pm = context.getPackageManager();
        String key = "";
        try {
            ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            key = info.metaData.getString("CY_SECRET");
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return key;
    }

    /**
     * 获取11Wan 参数
     */
    public static String[] get11Wparams(Context ctx) {
        // Slots 0 to 2 follow the order of the three keys below as text. get(...) + "" accepts any
        // stored type, so an integer 1001 becomes "1001" and a missing key becomes "null". On a
        // failed lookup the whole array is replaced by null, so callers must check the array
        // itself before its slots.
        String[] param = new String[3];
        PackageManager pm = ctx.getPackageManager();
        try {
            ApplicationInfo info = pm.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            param[0] = metaData.get("11WAN_GAMEID") + "";
            param[1] = metaData.get("11WAN_GAMEKEY") + "";
            param[2] = metaData.get("11WAN_PAYKEY") + "";
        } catch (NameNotFoundException e) {
            e.printStackTrace();
            param = null;
        }
        return param;
    }

    /**
     * 获取应用程序名称
     */
    public static String getAppName(Context context) {
        // The label comes from the application context's PackageManager with flags 0, because only
        // ApplicationInfo is needed, not meta-data. A lookup failure is swallowed without logging.
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            packageManager = context.getApplicationContext()
                    .getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(
                    context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        String applicationName = (String) packageManager
                .getApplicationLabel(applicationInfo);

        return applicationName;
    }


    /**
     * 获取appkey
     */
    public static String getAppkey(Context context) {
        // Returns the string under the app-key entry. An absent key gives null rather than the
        // initial "".
        PackageManager pm = context.getPackageManager();
        String appKey = "";
        try {
            ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            appKey = info.metaData.getString("DALVOTOR_Appkey");
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return appKey;
    }

    /**
     * 获取渠道Id
     */
    public static int getChanleId(Context context) {
        // A channel from ChannelUtil takes priority over the manifest. A numeric one like "25" is
        // returned as 25. A non-numeric one like "abc" is logged and returns 0 without falling
        // back to meta-data. ChannelUtil.getChannel is called twice, once to test and once to
        // parse.
        if (!TextUtils.isEmpty(ChannelUtil.getChannel(context))) {
            int cid;
            try {
                cid = Integer.parseInt(ChannelUtil.getChannel(context));
            } catch (Exception e) {
                cid = 0;
                Logger.d("渠道配置需要为数字");
            }
            return cid;
        }
        // The integer channel id is read from the manifest only when ChannelUtil gives an empty or
        // null channel. It defaults to 0.
        PackageManager pm = context.getPackageManager();
        int id = 0;
        try {
            ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            id = info.metaData.getInt("DALVOTOR_ChanleId");
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return id;
    }

    /**
     * 获取 sp 渠道Id
     */
    public static int getChanleIdSp(Context context) {
        // Uses the same lookup as getChanleId's manifest branch, but on the separate sp key and
        // without consulting ChannelUtil. A missing or non-integer value gives 0.
        PackageManager pm = context.getPackageManager();
        int id = 0;
        try {
            ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            id = info.metaData.getInt("DALVOTOR_ChanleId_sp");
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return id;
    }

    /**
     * 获取版本号
     */
    public static String getGameVersion(Context context) {
        // There are three outcomes. The result is "" when no PackageManager is available and null
        // when the package lookup fails. Otherwise it is versionName + "", which turns an unset
        // versionName into "null". Flags 0 suffice because only PackageInfo.versionName is read.
        PackageManager pm = context.getPackageManager();
        if (pm == null)
            return "";
        String version = null;
        try {
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
            version = info.versionName + "";
            Logger.d(version, "game version");
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }

        return version;
    }

    /**
     * 获取游戏名称
     */
    public static String getAppLabelName(Context mContext) {
        // A nonzero labelRes is resolved through the context's Resources, so the result follows
        // the current locale configuration. A zero labelRes means the label was given as literal
        // text, and getApplicationLabel supplies it. Null is returned if the package lookup fails.
        String label = null;
        PackageManager pm = mContext.getPackageManager();
        try {
            PackageInfo packageinfo = pm.getPackageInfo(mContext.getPackageName(), 0);
            int labelResId = packageinfo.applicationInfo.labelRes;
            label = labelResId != 0 ? mContext.getResources().getString(labelResId) : String.valueOf(pm.getApplicationLabel(packageinfo.applicationInfo));
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return label;
    }

    /**
     * 获取渠道 PacketID
     */
    public static int getPacketID(Context context) {
        // Reads the integer PacketID entry. It is 0 when the entry is absent or not stored as an
        // integer.
        PackageManager pm = context.getPackageManager();
        int id = 0;
        try {
            ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            id = info.metaData.getInt("PacketID");
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return id;
    }

    /**
     * 获取充值参数
     */
    public static String[] getChargeKeyId(Context ctx) {
        // Index 0 gets getString(...) + "", so an absent or integer-typed id becomes "null".
        // Indexes 1 and 2 stay null in the same situation because they are not concatenated. A
        // failed lookup returns null for the whole array.
        String keyId[] = new String[3];
        PackageManager pm = ctx.getPackageManager();
        try {
            ApplicationInfo info = pm.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            keyId[0] = metaData.getString("DALVOTOR_AppChargeID") + "";
            keyId[1] = metaData.getString("DALVOTOR_AppChargekey");
            keyId[2] = metaData.getString("DALVOTOR_AppChargePlatKey");
        } catch (NameNotFoundException e) {
            e.printStackTrace();
            keyId = null;
        }
        return keyId;
    }

    /**
     * 获取充值参数（ID 和 key 为整数配置）
     */
    public static String[] getChargeKeyId2(Context ctx) {
        // This variant suits manifests that declare the id and key as integers. getInt makes them
        // "0" when absent or stored as text; a key declared as 12345 becomes "12345". The platform
        // key is still read as a string and can be null.
        String keyId[] = new String[3];
        PackageManager pm = ctx.getPackageManager();
        try {
            ApplicationInfo info = pm.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            keyId[0] = metaData.getInt("DALVOTOR_AppChargeID") + "";
            keyId[1] = metaData.getInt("DALVOTOR_AppChargekey") + "";
            keyId[2] = metaData.getString("DALVOTOR_AppChargePlatKey");
        } catch (NameNotFoundException e) {
            e.printStackTrace();
            keyId = null;
        }
        return keyId;
    }

    /**
     * 获取UC参数
     */
    public static String[] getKeyIdUC(Context ctx) {
        // Returns a two-slot array of the app id and the server sequence number. Both are read
        // with getInt and converted to text, so missing values appear as "0". The array is null on
        // a failed lookup.
        String keyId[] = new String[2];
        PackageManager pm = ctx.getPackageManager();
        try {
            ApplicationInfo info = pm.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            keyId[0] = metaData.getInt("DALVOTOR_AppID") + "";
            keyId[1] = metaData.getInt("DALVOTOR_serverSeqNum") + "";
        } catch (NameNotFoundException e) {
            e.printStackTrace();
            keyId = null;
        }
        return keyId;
    }

    /**
     * 获取Baiducps AppId
     */
    public static int getAppIdBaiducps(Context context) {
        // Reads an integer app id for a separate cps integration. It is 0 when absent or
        // non-integer.
        PackageManager pm = context.getPackageManager();
        int id = 0;
        try {
            ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            id = info.metaData.getInt("Baiducps_AppID");
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return id;
    }

    /**
     * 获取 sp AppId
     */
    public static int getAppIdSp(Context context) {
        // Reads the integer app id under the sp-suffixed key. It is 0 if missing.
        PackageManager pm = context.getPackageManager();
        int id = 0;
        try {
            ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            id = info.metaData.getInt("DALVOTOR_AppID_sp");
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return id;
    }

    /**
     * 获取AppId
     */
    public static String getAppId(Context context) {
        // get(...) + "" reads the app id whatever type the manifest gave it. Both 123 and "abc"
        // come back as text, and a missing key comes back as "null".
        PackageManager pm = context.getPackageManager();
        String id = "";
        try {
            ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            id = info.metaData.get("DALVOTOR_AppID") + "";
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return id;
    }

    /**
     * 获取去掉 "tencent" 的AppId
     */
    public static String getAppIdTX(Context context) {
        // Reads the app id only as a string and deletes every occurrence of a fixed literal. A
        // value made of that literal followed by "1105" becomes "1105".
        PackageManager pm = context.getPackageManager();
        String id = "";
        try {
            ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            id = info.metaData.getString("DALVOTOR_AppID");
            id = id.replace("tencent", "");
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return id;
    }

    /**
     * 获取Baiducps appkey
     */
    public static String getAppkeyBaiducps(Context context) {
        // Reads the string appkey for the cps integration. It is null if missing or not a string.
        PackageManager pm = context.getPackageManager();
        String id = "";
        try {
            ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            id = info.metaData.getString("Baiducps_Appkey");
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return id;
    }

    /**
     * 获取 sp appkey
     */
    public static String getAppkeySp(Context context) {
        // Reads the string appkey under the sp-suffixed key. It is null if missing.
        PackageManager pm = context.getPackageManager();
        String id = "";
        try {
            ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            id = info.metaData.getString("DALVOTOR_Appkey_sp");
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return id;
    }

    /**
     * 以字符串形式获取AppId
     */
    public static String getAppIdSting(Context context) {
        // Uses the same lookup and conversion as getAppId, so the two give identical results for
        // the same manifest.
        PackageManager pm = context.getPackageManager();
        String appId = "";
        try {
            ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            appId = info.metaData.get("DALVOTOR_AppID") + "";
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return appId;
    }

    /**
     * 获取支付key
     */
    public static String getAppPayKey(Context context) {
        // The pay key is read without regard to type through get(...) + "". A missing key
        // therefore yields "null" rather than the initial empty string.
        PackageManager pm = context.getPackageManager();
        String key = "";
        try {
            ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            key = info.metaData.get("DALVOTOR_PAYKEY") + "";
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return key;
    }

    /**
     * 获取AppSecret，未配置时返回空串
     */
    public static String getAppSecret(Context context) {
        // containsKey guards the read, so an absent secret gives "" instead of null. A present key
        // whose value is not a string still gives null from getString.
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = info.metaData;
            if (bundle.containsKey("DALVOTOR_AppSecret")) {
                return bundle.getString("DALVOTOR_AppSecret");
            }
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 读取 assets 中 properties 文件的指定项
     */
    public static String getAssetsPropertiesData(Context context, String fileName, String key) {
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }
        Properties properties = new Properties();
        AssetManager assets = context.getAssets();
        try {
            properties.load(assets.open(fileName));
            return properties.getProperty(key);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 获取CPID
     */
    public static int getCPID(Context context) {
        // Reads the CP id only if it is declared. getInt also returns 0 when the value is a
        // string, so 0 stands for both a missing and a non-integer id.
        PackageManager pm = context.getPackageManager();
        int id = 0;
        try {
            ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = info.metaData;
            if (bundle.containsKey("DALVOTOR_CPID")) {
                id = bundle.getInt("DALVOTOR_CPID");
            }
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return id;
    }

    /**
     * 以字符串形式获取CPID
     */
    public static String getCPIDByString(Context context) {
        // A string value is returned as is. An integer-typed value makes getString return null,
        // which + "" turns into "null". An absent key leaves "".
        PackageManager pm = context.getPackageManager();
        String id = "";
        try {
            ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = info.metaData;
            if (bundle.containsKey("DALVOTOR_CPID")) {
                id = bundle.getString("DALVOTOR_CPID") + "";
            }
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return id;
    }

    /**
     * 获取指定key的配置，为空时返回 "sy"
     */
    public static String getCheckClient(Context context, String key) {
        // Any empty case maps to "sy": the key absent, set to an empty string, or not stored as a
        // string. In the last case getString returns null, so an integer 7 also gives "sy".
        // Otherwise the value is re-read with get and converted to text. A failed lookup also
        // returns "sy" without printing a trace.
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (TextUtils.isEmpty(metaData.getString(key))) {
                return "sy";
            }
            return metaData.get(key) + "";
        } catch (NameNotFoundException e) {
            return "sy";
        }
    }

    /**
     * 获取MZW appkey
     */
    public static String getMzwAppKey(Context context) {
        // Reads a string app key for this integration. It is null if missing.
        PackageManager pm = context.getPackageManager();
        String key = "";
        try {
            ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            key = info.metaData.getString("MZWAPPKEY");
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return key;
    }

    /**
     * 获取XMW AppId
     */
    public static String getXMWAppId(Context context) {
        // appId starts at null, which is returned only on a failed lookup. Otherwise
        // getString(...) + "" gives the value or "null".
        PackageManager pm = context.getPackageManager();
        String appId = null;
        try {
            ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            appId = info.metaData.getString("XMWAPPID") + "";
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return appId;
    }

    /**
     * 获取AppID和Appkey
     */
    public static String[] getKeyId(Context ctx) {
        // Returns the app id and app key as text in slots 0 and 1. Each goes through get(...) +
        // "", so any value type is accepted. The array is null on a failed lookup.
        String keyId[] = new String[2];
        PackageManager pm = ctx.getPackageManager();
        try {
            ApplicationInfo info = pm.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            keyId[0] = metaData.get("DALVOTOR_AppID") + "";
            keyId[1] = metaData.get("DALVOTOR_Appkey") + "";
        } catch (NameNotFoundException e) {
            e.printStackTrace();
            keyId = null;
        }
        return keyId;
    }

    /**
     * 获取小米渠道参数（去掉前5个字符）
     */
    public static String[] getKeyIdMi(Context ctx) {
        // Each value is taken as text, and StringBuffer.delete(0, 5) drops its first five
        // characters, so "xxxxx1234" becomes "1234". delete clamps the end to the length. A value
        // of five characters or fewer therefore becomes empty, including the "null" text of a
        // missing key.
        String keyId[] = new String[2];
        PackageManager pm = ctx.getPackageManager();
        try {
            ApplicationInfo info = pm.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            StringBuffer MI_AppID = new StringBuffer(metaData.get("MI_AppID") + "");
            StringBuffer MI_Appkey = new StringBuffer(metaData.get("MI_Appkey") + "");
            String AppID = MI_AppID.delete(0, 5).toString();
            String Appkey = MI_Appkey.delete(0, 5).toString();
            keyId[0] = AppID;
            keyId[1] = Appkey;
        } catch (NameNotFoundException e) {
            e.printStackTrace();
            keyId = null;
        }
        return keyId;
    }

    /**
     * 获取百度旧版渠道参数
     */
    public static String[] getBaiDuOldData(Context ctx) {

        // The array is built when at least one of the two keys exists, so the other can come back
        // as "0" (id via getInt) or "null" (key via getString + ""). With neither key, or after a
        // failed lookup, the result is null.
        PackageManager pm = ctx.getPackageManager();
        String keyId[] = new String[2];
        try {
            ApplicationInfo info = pm.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData.containsKey("BAIDU_OLD_AppID") || metaData.containsKey("BAIDU_OLD_Appkey")) {
                keyId[0] = metaData.getInt("BAIDU_OLD_AppID") + "";
                keyId[1] = metaData.getString("BAIDU_OLD_Appkey") + "";
                return keyId;
            } else {
                return null;
            }
        } catch (NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Reads a dotted meta-data key as a string. It is null when the key is absent, not a string,
     * or the package lookup fails.
     */
    public static String getAppidLenovo(Context context) {
        PackageManager pm = context.getPackageManager();
        String appid = null;
        try {
            ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            appid = info.metaData.getString("lenovo.open.appid");
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return appid;
    }

    /**
     * Performs the same string lookup on the short key "gid". It is null when absent or after a
     * failed lookup.
     */
    public static String getAppidPPTV(Context context) {
        PackageManager pm = context.getPackageManager();
        String appid = null;
        try {
            ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            appid = info.metaData.getString("gid");
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return appid;
    }

    /**
     * 获取Danle渠道参数
     */
    public static String[] getDanleKeyId(Context ctx) {

        // Has four slots in the order of the keys below. The three integer entries go through
        // getInt and read "0" when missing. The key slot is null when missing. The array is null
        // on a failed lookup.
        String[] param = new String[4];
        PackageManager pm = ctx.getPackageManager();
        try {
            ApplicationInfo info = pm.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            param[0] = metaData.getInt("DALVOTOR_AppID") + "";
            param[1] = metaData.getString("DALVOTOR_Appkey");
            param[2] = metaData.getInt("DALVOTOR_MERCHANTID") + "";
            param[3] = metaData.getInt("DALVOTOR_serverSeqNum") + "";
        } catch (NameNotFoundException e) {
            e.printStackTrace();
            param = null;
        }
        return param;

    }

    /**
     * 获取游戏ID
     */
    public static String getGameId(Context context) {
        // Returns the integer game id as text. It is "0" when the key is absent or not an integer,
        // and "" only on a failed lookup.
        PackageManager pm = context.getPackageManager();
        String id = "";
        try {
            ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            id = info.metaData.getInt("DALVOTOR_GAMEID") + "";
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return id;
    }

    /**
     * 获取CY_GAMEID
     */
    public static String getLBGameId(Context context) {
        // Applies the same conversion as getGameId to a different key. The two methods differ only
        // in the key read.
        PackageManager pm = context.getPackageManager();
        String id = "";
        try {
            ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            id = info.metaData.getInt("CY_GAMEID") + "";
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return id;
    }

    /**
     * 获取KYYX渠道参数
     */
    public static String[] getKYYXparams(Context ctx) {
        // Returns the game id and game key in slots 0 and 1 via get(...) + "". The array is null
        // on a failed lookup.
        String keyId[] = new String[2];
        PackageManager pm = ctx.getPackageManager();
        try {
            ApplicationInfo info = pm.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            keyId[0] = metaData.get("KYYX_GAMEID") + "";
            keyId[1] = metaData.get("KYYX_GAMEKEY") + "";
        } catch (NameNotFoundException e) {
            e.printStackTrace();
            keyId = null;
        }
        return keyId;
    }

    /**
     * 获取三星渠道参数
     */
    public static String[] getSamsungData(Context ctx) {
        // Reads five slots in the order of the keys below, each without regard to type. Missing
        // entries become "null". The array is null on a failed lookup.
        String keyId[] = new String[5];
        PackageManager pm = ctx.getPackageManager();
        try {
            ApplicationInfo info = pm.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            keyId[0] = metaData.get("SAMSUNG_APP_ID") + "";
            keyId[1] = metaData.get("SAMSUNG_APPV_KEY") + "";
            keyId[2] = metaData.get("SAMSUNG_PLATP_KEY") + "";
            keyId[3] = metaData.get("SAMSUNG_clientID") + "";
            keyId[4] = metaData.get("SAMSUNG_clientSecret") + "";
        } catch (NameNotFoundException e) {
            e.printStackTrace();
            keyId = null;
        }
        return keyId;
    }

    /**
     * 获取ZhiDian渠道参数（去掉各值的固定前缀）
     */
    public static String[] getZhiDianKey(Activity activity) {
        // Each value carries a fixed-length prefix that is cut off: 6 characters for appId, 10 for
        // channelId and 11 for merchantId. An appId of "abcdef900" becomes "900". getString with a
        // "" default means absent keys count as length 0.
        String keyId[] = new String[3];
        PackageManager pm = activity.getPackageManager();
        try {
            ApplicationInfo info = pm.getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            keyId[0] = metaData.getString("appId", "");
            keyId[1] = metaData.getString("channelId", "");
            keyId[2] = metaData.getString("merchantId", "");

            // Any value too short to hold its prefix makes the whole result null. A value exactly
            // as long as its prefix passes and becomes "". A failed lookup is only logged and
            // returns the array of three nulls.
            if (keyId[0].length() < 6 || keyId[1].length() < 10 || keyId[2].length() < 11) {
                return null;
            }
            keyId[0] = keyId[0].substring(6, keyId[0].length());
            keyId[1] = keyId[1].substring(10, keyId[1].length());
            keyId[2] = keyId[2].substring(11, keyId[2].length());

        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return keyId;
    }

    /**
     * 获取RSA key
     */
    public static String getRsakey(Context context) {
        // Reads the RSA key string. It is null if missing and "" on a failed lookup.
        PackageManager pm = context.getPackageManager();
        String key = "";
        try {
            ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            key = info.metaData.getString("Rsa_Key");
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return key;
    }

    /**
     * 获取优酷渠道参数
     */
    public static String[] getYouKuData(Context ctx) {
        // Reads the app id via getInt and the app key via getString + "", so missing values read
        // "0" and "null". The array is null on a failed lookup.
        PackageManager pm = ctx.getPackageManager();
        String keyId[] = new String[2];
        try {
            ApplicationInfo info = pm.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            keyId[0] = metaData.getInt("YKGAME_APPID") + "";
            keyId[1] = metaData.getString("YKGAME_APPKEY") + "";
        } catch (NameNotFoundException e) {
            e.printStackTrace();
            keyId = null;
        }
        return keyId;
    }


    /**
     * 获取游龙PID渠道参数
     */
    public static String getYouLongPId(Context ctx) {
        // Returns the integer PID as text. It is "0" when absent or non-integer.
        String keyId = "";
        PackageManager pm = ctx.getPackageManager();
        try {
            ApplicationInfo info = pm.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
            keyId = info.metaData.getInt("PID") + "";
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return keyId;
    }

    /**
     * 获取LD渠道参数
     */
    public static String[] getLDparams(Context ctx) {
        // Reads four slots in the order of the keys below, each via get(...) + "", so missing
        // entries read "null". The array is null on a failed lookup.
        String[] param = new String[4];
        PackageManager pm = ctx.getPackageManager();
        try {
            ApplicationInfo info = pm.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            param[0] = metaData.get("CHANNEL_ID") + "";
            param[1] = metaData.get("SUN_CHANNEL_ID") + "";
            param[2] = metaData.get("GAME_ID") + "";
            param[3] = metaData.get("LD_APPSERCET") + "";
        } catch (NameNotFoundException e) {
            e.printStackTrace();
            param = null;
        }
        return param;
    }

    /**
     * 获取UU村渠道参数
     */
    public static String[] getUUCunKey(Context ctx) {
        // Both keys must be declared, or the method returns null. Present keys whose values are
        // not strings still leave null slots. On a failed lookup keyId is set to null and
        // returned.
        String keyId[] = new String[2];
        PackageManager pm = ctx.getPackageManager();
        try {
            ApplicationInfo info = pm.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData.containsKey("UUCUN_APPKEY") && metaData.containsKey("UUCUN_CHANNELID")) {
                keyId[0] = metaData.getString("UUCUN_APPKEY");
                keyId[1] = metaData.getString("UUCUN_CHANNELID");
            } else {
                return null;
            }
        } catch (NameNotFoundException e) {
            e.printStackTrace();
            keyId = null;
        }
        return keyId;
    }


    /**
     * 获取SDK是否为测试模式
     */
    public static boolean isDebug(Context context) {
        // Uses containsKey, then getBoolean. An absent key or a non-boolean value reads false, so
        // only a boolean true entry turns test mode on.
        boolean isTest = false;
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle data = info.metaData;
            if (data.containsKey("DALVOTOR_isDebug")) {
                isTest = data.getBoolean("DALVOTOR_isDebug");
            } else {
                isTest = false;
            }
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return isTest;
    }

    /**
     * LiuLian SDK是否为测试模式
     */
    public static boolean isLiuLianDebug(Context context) {
        // Applies the same check as isDebug to its own key, so the two flags are read
        // independently of each other.
        boolean isTest = false;
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle data = info.metaData;
            if (data.containsKey("LiuLian_IsDebug")) {
                isTest = data.getBoolean("LiuLian_IsDebug");
            } else {
                isTest = false;
            }
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return isTest;
    }

    /**
     * 获取游戏名称
     */
    public static String getGameName(Context context) {
        // Reads the game name from a string entry. It is null if absent or not a string.
        PackageManager pm = context.getPackageManager();
        String Name = "";
        try {
            ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Name = info.metaData.getString("DALVOTOR_GAMENAME");
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return Name;
    }

    /**
     * 获取迅雷渠道参数
     */
    public static String[] getIDkeyXunlei(Context ctx) {
        // Slot 0 is getString(...) + "" and reads "null" when missing, while slots 1 and 2 stay
        // null. A failed lookup is only logged and returns the array of three nulls. Most other
        // array readers here return null in that case.
        String keyId[] = new String[3];
        PackageManager pm = ctx.getPackageManager();
        try {
            ApplicationInfo info = pm.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            keyId[0] = metaData.getString("DALVOTOR_AppID") + "";
            keyId[1] = metaData.getString("DALVOTOR_Appkey");
            keyId[2] = metaData.getString("DALVOTOR_GAMENAME");
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return keyId;
    }

    /**
     * 获取陌陌 SCHEME
     */
    public static String getMOMOSCHEME(Context context) {
        // Returns "" when the key is absent or the lookup fails. It returns null when the key
        // exists with a non-string value.
        PackageManager pm = context.getPackageManager();
        String key = "";
        try {
            ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = info.metaData;
            if (bundle.containsKey("DALVOTOR_MOMO_SCHEME")) {
                key = bundle.getString("DALVOTOR_MOMO_SCHEME");
            } else {
                key = "";
            }
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return key;
    }

    /**
     * 获取顺网渠道参数
     */
    public static String[] getShunWangData(Context ctx) {
        // The two integer ids go through getInt and read "0" when missing. The two string slots
        // stay null when missing. The array is null on a failed lookup.
        PackageManager pm = ctx.getPackageManager();
        String param[] = new String[4];
        try {
            ApplicationInfo info = pm.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            param[0] = metaData.getInt("SHUNWANG_SITEID") + "";
            param[1] = metaData.getInt("SHUNWANG_GAMEID") + "";
            param[2] = metaData.getString("SHUNWANG_MD5KEY");
            param[3] = metaData.getString("SHUNWANG_PSA");
        } catch (NameNotFoundException e) {
            e.printStackTrace();
            param = null;
        }
        return param;
    }

    /**
     * 获取IMEI，无权限时返回 "0"
     */
    public static String getImeiCode(Context context) {
        // There are three distinct results. "0" comes back when READ_PHONE_STATE is not granted or
        // any exception occurs, "" when the device id is null, and otherwise the id itself. The
        // permission is checked before getDeviceId because that call requires it. getDeviceId is
        // called twice, once for the null test and once for the value.
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return "0";
            }
            if (telephonyManager.getDeviceId() != null) {
                return telephonyManager.getDeviceId();
            } else
                return "";
        } catch (Exception e) {
            e.printStackTrace();
            return "0";
        }
    }

    /**
     * 获取MAC地址
     */
    public static String getMacAddress(Context context) {
        try {
            // Any exception, such as an unavailable Wi-Fi service, is caught and gives "".
            // Otherwise the MAC text from the current connection info is returned as the platform
            // reports it.
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            return wifiManager.getConnectionInfo().getMacAddress();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 获取服务器序号
     */
    public static int getServiceID(Context context) {
        // Returns the server sequence number as an int, 0 when missing. getSerVerId reads the same
        // key but returns it as text.
        PackageManager pm = context.getPackageManager();
        int Id = 0;
        try {
            ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Id = info.metaData.getInt("DALVOTOR_serverSeqNum");
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return Id;
    }

    /**
     * 获取服务器ID
     */
    public static String getSerVerId(Context context) {
        // Returns the text form of the same integer key as getServiceID. It is "0" when missing
        // and "" only on a failed lookup.
        PackageManager pm = context.getPackageManager();
        String id = "";
        try {
            ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            id = info.metaData.getInt("DALVOTOR_serverSeqNum") + "";
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return id;
    }


    /**
     * 获取QMZS渠道参数
     */
    public static String[] getQMZSData(Context context) {
        // Reads six slots, each via getString(...) + "", so a missing or non-string entry reads
        // "null". The array is null on a failed lookup.
        PackageManager pm = context.getPackageManager();
        String keyId[] = new String[6];
        try {
            ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            keyId[0] = metaData.getString("QMGAME_DEVCODE") + "";
            keyId[1] = metaData.getString("QMGAME_GAMEID") + "";
            keyId[2] = metaData.getString("QMGAME_PROTOCOL_ARG") + "";
            keyId[3] = metaData.getString("QMGAME_MD5KEY") + "";
            keyId[4] = metaData.getString("QMGAME_SECRET_KEY") + "";
            keyId[5] = metaData.getString("QMGAME_PUBLIC_KEY") + "";

        } catch (NameNotFoundException e) {
            e.printStackTrace();
            keyId = null;
        }
        return keyId;
    }

    /**
     * 获取GAME_ID
     */
    public static int getQMYXGameId(Context context) {
        // Reads the integer GAME_ID, 0 when missing. getRealAppid reads the same key when the
        // platform channel is CommonSdkChanleId.QMYX.
        PackageManager pm = context.getPackageManager();
        int id = 0;
        try {
            ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            id = info.metaData.getInt("GAME_ID");
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return id;
    }

    /**
     * 获取华为参数
     */
    public static String[] getHuaWeiData(Context context) {
        // All four keys must be declared, or null is returned. Each is read with getString + "",
        // so a present but non-string value becomes "null".
        PackageManager pm = context.getPackageManager();
        String keyId[] = new String[4];
        try {
            ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData.containsKey("HUAWEI_UID") && metaData.containsKey("HUAWEI_CPID")
                    && metaData.containsKey("HUAWEI_RSA_PRIVATE") && metaData.containsKey("HUAWEI_BUOY_PRIVATEKEY")) {
                keyId[0] = metaData.getString("HUAWEI_UID") + "";
                keyId[1] = metaData.getString("HUAWEI_CPID") + "";
                keyId[2] = metaData.getString("HUAWEI_RSA_PRIVATE") + "";
                keyId[3] = metaData.getString("HUAWEI_BUOY_PRIVATEKEY") + "";
            } else {
                return null;
            }

        } catch (NameNotFoundException e) {
            e.printStackTrace();
            keyId = null;
        }
        return keyId;
    }


    /**
     * 获取语言类型
     */
    public static String getLanguage(Context context) {
        // Only the language code is returned, so a Chinese-China default locale gives "zh" without
        // the region. The "zh_CN" initial value survives only if Locale.getDefault throws.
        String language = "zh_CN";
        try {
            Locale locale = Locale.getDefault();
            language = locale.getLanguage();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return language;
    }

    /**
     * 获取平台渠道ID
     */
    public static int getplatformChanleId(Context context) {
        // Returns the integer platform channel id, 0 when absent or after a failed lookup.
        // getRealAppid compares this value with CommonSdkChanleId.QMYX.
        if (context == null)
            Log.e("123", "ctx == null");
        int chlid = 0;
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            chlid = metaData.getInt("DALVOTOR_Platform_ChanleId");
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return chlid;
    }

    /**
     * 给游戏使用的AppId 或者渠道ID
     */
    public static String getRealAppid(Context context) {
        // Picks the id reported to the game from many possible keys. Two keys return at once when
        // present. Some later keys are read only while appid is still empty, so the earliest
        // present one wins. Others overwrite unconditionally, so among those the last present one
        // wins. prefix is always empty, so + prefix only converts to text.
        PackageManager pm = context.getPackageManager();
        Bundle metaData;
        String prefix = "";
        String appid = prefix;
        try {
            ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            metaData = info.metaData;
            // A present first key wins outright. Its integer value returns immediately, skipping
            // every later rule and the substring stripping below.
            if (metaData.containsKey("zy_app_id")) {
                appid = metaData.getInt("zy_app_id") + prefix;
                return appid;
            } else if (metaData.containsKey("SAMSUNG_APP_ID")) {
                appid = metaData.getString("SAMSUNG_APP_ID") + prefix;
                return appid;
            }

            // The presence of the channel key triggers a read of a different key, the game id, as
            // an integer. These two rules run unconditionally, so productid overwrites that game
            // id when both exist.
            if (metaData.containsKey("FY_CHANNEL_ID")) {
                appid = metaData.getInt("DALVOTOR_GAMEID") + prefix;
            }

            if (metaData.containsKey("productid")) {
                appid = metaData.getInt("productid") + prefix;
            }

            // getInt gives 0 for a string-typed id, so "0" triggers a second read with getString.
            // An id declared as "abc" yields "abc", while one declared as 12345 stays "12345".
            if (TextUtils.isEmpty(appid) && metaData.containsKey("DALVOTOR_AppID")) {
                try {
                    appid = metaData.getInt("DALVOTOR_AppID") + prefix;
                } catch (Exception e) {

                }
                if (TextUtils.isEmpty(appid) || appid.equals("0")) {
                    appid = metaData.getString("DALVOTOR_AppID");
                }
            }

            if (TextUtils.isEmpty(appid) && metaData.containsKey("QHOPENSDK_APPID")) {
                appid = metaData.getInt("QHOPENSDK_APPID") + prefix;
            }

            if (TextUtils.isEmpty(appid) && metaData.containsKey("lenovo.open.appid")) {
                appid = metaData.getString("lenovo.open.appid");
            }
            if (TextUtils.isEmpty(appid) && metaData.containsKey("yayawan_game_id")) {
                appid = metaData.getString("yayawan_game_id");
            }
            if (TextUtils.isEmpty(appid) && metaData.containsKey("ANFAN_VID")) {
                appid = metaData.getInt("ANFAN_VID") + prefix;
            }
            if (TextUtils.isEmpty(appid) && metaData.containsKey("HDAppId")) {
                appid = metaData.getInt("HDAppId") + prefix;
            }

            // This rule ignores whether appid is already set. Under the QMYX platform channel,
            // GAME_ID replaces whatever earlier rules chose. getplatformChanleId reloads the
            // meta-data to decide this.
            if (getplatformChanleId(context) == CommonSdkChanleId.QMYX) {
                if (metaData.containsKey("GAME_ID")) {
                    appid = metaData.getInt("GAME_ID") + prefix;
                }
            }

            // The app key is the last resort before stripping. It is used only if no id key above
            // produced a value.
            if (TextUtils.isEmpty(appid) && metaData.containsKey("DALVOTOR_Appkey")) {
                appid = metaData.getString("DALVOTOR_Appkey");
            }

            // Two fixed literal substrings are removed wherever they occur. A value made of one
            // literal followed by digits keeps only the digits.
            if (appid.contains("tencent")) {
                appid = appid.replace("tencent", "");
            }

            if (appid.contains("yaya")) {
                appid = appid.replace("yaya", "");
            }

            // These fallbacks come after stripping, so their values are never stripped. They still
            // apply only while appid is empty.
            if (TextUtils.isEmpty(appid) && metaData.containsKey("GAME_ID")) {
                appid = metaData.getInt("GAME_ID") + prefix;
            }
            if (TextUtils.isEmpty(appid) && metaData.containsKey("APPCHINA_ACCOUNT_APPID")) {
                appid = metaData.getInt("APPCHINA_ACCOUNT_APPID") + prefix;
            }
            if (TextUtils.isEmpty(appid) && metaData.containsKey("APPID")) {
                appid = metaData.getInt("APPID") + prefix;
            }
            if (TextUtils.isEmpty(appid) && metaData.containsKey("PID")) {
                appid = metaData.getInt("PID") + prefix;
            }

            // This entry is a string and has its own literal prefix removed before use.
            if (TextUtils.isEmpty(appid) && metaData.containsKey("sina_game_appkey")) {
                appid = metaData.getString("sina_game_appkey");
                appid = appid.replace("sina_", "");
            }

            if (TextUtils.isEmpty(appid) && metaData.containsKey("app_id")) {
                appid = metaData.getInt("app_id") + prefix;
            }

            if (TextUtils.isEmpty(appid) && metaData.containsKey("ANQUSDK_APPID")) {
                appid = metaData.getString("ANQUSDK_APPID") + prefix;
            }

            if (TextUtils.isEmpty(appid) && metaData.containsKey("CY_GAMEID")) {
                appid = metaData.getInt("CY_GAMEID") + prefix;
            }

            // From here on each present key overwrites appid regardless of earlier results. If
            // several exist, the last one in this sequence decides, ending with CH_AppID.
            if (metaData.containsKey("dw_appid")) {
                appid = metaData.getInt("dw_appid") + prefix;
            }

            if (metaData.containsKey("SHUNWANG_GAMEID")) {
                appid = metaData.getInt("SHUNWANG_GAMEID") + prefix;
            }

            if (metaData.containsKey("PRIVATE_IGKEY_ID")) {
                appid = metaData.getInt("PRIVATE_IGKEY_ID") + prefix;
            }
            if (metaData.containsKey("FULIBAO_APPID")) {
                appid = metaData.getString("FULIBAO_APPID");
            }
            if (metaData.containsKey("lepay_appid")) {
                appid = metaData.getInt("lepay_appid") + prefix;
            }

            if (metaData.containsKey("CM_APP_ID")) {
                appid = metaData.getInt("CM_APP_ID") + "";
            }
            if (metaData.containsKey("YW_APPID")) {
                appid = metaData.getInt("YW_APPID") + "";
            }
            if (metaData.containsKey("MOLI_APPID")) {
                appid = metaData.getInt("MOLI_APPID") + "";
            }
            if (metaData.containsKey("ZTY_GAME_ID")) {
                appid = metaData.getInt("ZTY_GAME_ID") + "";
            }
            if (metaData.containsKey("CH_AppID")) {
                appid = metaData.getInt("CH_AppID") + "";
            }

        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return appid;
    }

    /**
     * Generic integer meta-data reader. It returns 0 for an absent key, a non-integer value or a
     * failed lookup.
     */
    public static int getMetaInt(Context context, String key) {
        Bundle metaData;
        int appid = 0;
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            metaData = info.metaData;
            appid = metaData.getInt(key);
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return appid;
    }

    /**
     * Generic string reader. It returns "" only on a failed lookup, and null for an absent or
     * non-string key.
     */
    public static String getMetaString(Context context, String key) {
        Bundle metaData;
        String appid = "";
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            metaData = info.metaData;
            appid = metaData.getString(key);
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return appid;
    }


    /**
     * 以字符串形式获取指定key的meta-data
     */
    public static String getMetaData(Context context, String key) {
        // Reads any value type via get(key) + "". An integer 5 becomes "5", a boolean becomes
        // "true" or "false", and an absent key becomes "null".
        Bundle metaData;
        String appid = "";
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            metaData = info.metaData;
            appid = metaData.get(key) + "";
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return appid;

    }

    /**
     * 获取JODO参数
     */
    public static String[] getJODOData(Context ctx) {
        // Reads three slots via getString + "", giving "null" for missing or non-string entries.
        // The array is null on a failed lookup.
        PackageManager pm = ctx.getPackageManager();
        String param[] = new String[3];
        try {
            ApplicationInfo info = pm.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            param[0] = metaData.getString("JODO_PAYSDK_CPID") + "";
            param[1] = metaData.getString("JODO_PAYSDK_GAMEID") + "";
            param[2] = metaData.getString("JODO_PAYSDK_CHANNEL") + "";

        } catch (NameNotFoundException e) {
            e.printStackTrace();
            param = null;
        }
        return param;
    }

    /**
     * Each slot is filled only if its key exists and otherwise stays null. The app id is read as
     * an integer, so a string-typed id gives "0". A failed lookup is logged and returns the array
     * of nulls rather than null.
     */
    public static String[] getQQGameData(Context ctx) {
        String param[] = new String[4];
        PackageManager pm = ctx.getPackageManager();
        try {
            ApplicationInfo info = pm.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData.containsKey("DALVOTOR_AppID")) {
                param[0] = metaData.getInt("DALVOTOR_AppID") + "";
            }
            if (metaData.containsKey("DALVOTOR_Appkey")) {
                param[1] = metaData.getString("DALVOTOR_Appkey") + "";
            }
            if (metaData.containsKey("DALVOTOR_AppChargeID")) {
                param[2] = metaData.getString("DALVOTOR_AppChargeID") + "";
            }
            if (metaData.containsKey("DALVOTOR_AppChargekey")) {
                param[3] = metaData.getString("DALVOTOR_AppChargekey") + "";
            }


        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return param;
    }

    /**
     * 获取新浪游戏 appkey
     */
    public static String getSinaGameAppkey(Context context) {
        // Uses getString + "", so a missing or non-string entry gives "null". getRealAppid reads
        // the same key and removes a literal prefix, while this method returns the value
        // unchanged.
        PackageManager pm = context.getPackageManager();
        String key = "";
        try {
            ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            key = info.metaData.getString("sina_game_appkey") + "";
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return key;
    }

    /**
     * 获取yayawan游戏ID
     */
    public static String getYaYaWanGameId(Context context) {
        // Returns the game id as text, "null" if missing. getRealAppid removes a literal substring
        // from this same entry, but this method returns it untouched.
        PackageManager pm = context.getPackageManager();
        String id = "";
        try {
            ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            id = info.metaData.getString("yayawan_game_id") + "";
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return id;
    }

    /**
     * Returns the private key string only when declared. It is null when absent, not a string, or
     * after a failed lookup.
     */
    public static String getGamePrivateKey(Context context) {
        String key = null;
        PackageManager pm = context
                .getPackageManager();
        try {
            ApplicationInfo info = pm
                    .getApplicationInfo(
                            context.getPackageName(),
                            PackageManager.GET_META_DATA);
            Bundle bundle = info.metaData;
            if (bundle.containsKey("DALVOTOR_GamePrivateKey")) {
                key = bundle.getString("DALVOTOR_GamePrivateKey");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return key;
    }

    /**
     * Counterpart of getGamePrivateKey for the public key, with the same null results.
     */
    public static String getGamePublicKey(Context context) {
        String key = null;
        PackageManager pm = context
                .getPackageManager();
        try {
            ApplicationInfo info = pm
                    .getApplicationInfo(
                            context.getPackageName(),
                            PackageManager.GET_META_DATA);
            Bundle bundle = info.metaData;
            if (bundle.containsKey("DALVOTOR_GamePublicKey")) {
                key = bundle.getString("DALVOTOR_GamePublicKey");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return key;
    }

    /**
     * Returns a boxed Boolean that is false unless the key exists and holds boolean true.
     */
    public static Boolean getHasParms(Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = info.metaData;
            if (bundle.containsKey("DALVOTOR_HasParms")) {
                return bundle.getBoolean("DALVOTOR_HasParms", false);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * getBoolean with default false already covers an absent key, so no containsKey check is
     * needed here.
     */
    public static boolean getIsChangeChanleId(Context ctx) {
        if (ctx == null)
            Log.e("123", "ctx == null");
        boolean id = false;
        PackageManager pm = ctx.getPackageManager();
        try {
            ApplicationInfo info = pm.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            id = metaData.getBoolean("DALVOTOR_IsChange_ChanleId", false);

        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return id;
    }

    /**
     * Performs an integer read of the key that getRealAppid uses as an unconditional override. It
     * is 0 when absent.
     */
    public static int getZLZSKey(Context ctx) {
        int ID = 0;
        PackageManager pm = ctx.getPackageManager();
        try {
            ApplicationInfo info = pm.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            ID = metaData.getInt("PRIVATE_IGKEY_ID");
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return ID;
    }

    /**
     * Despite the name order, index 0 holds the width and index 1 the height. Both are pixels from
     * the default display's metrics, which can exclude system decorations such as the navigation
     * bar.
     */
    public static int[] getHeigthAndWeigth(Context context) {
        int[] heigthAndweigth = new int[2];
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;//宽
        int height = dm.heightPixels;//高
        heigthAndweigth[0] = width;
        heigthAndweigth[1] = height;
        return heigthAndweigth;
    }
}
