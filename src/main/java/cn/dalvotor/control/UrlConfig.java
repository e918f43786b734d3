/*
 * Builds every server endpoint once, in the static initializer, when the class is first used. The
 * client config's test flag picks the test or production host. Most endpoints are baseUrl followed
 * by a ct/ac query. The flag is read from CommonSdkImpl.mActivity only here and never again, so
 * that activity should be set before anything touches this class. All fields stay public and
 * mutable, so a later assignment changes the endpoint for every caller.
 */
package cn.dalvotor.control;

import cn.dalvotor.commonsdk.entry.CommonSdkClientConfigInfo;

import java.util.HashMap;

public class UrlConfig
{
    /**
     * True when the client config reports the test environment. It decides every host string
     * below.
     */
    public static Boolean activite;

    public static final HashMap constants;
    public static String orderCreateUrl;
    public static String orderStatusUrl;
    public static String incomeWayUrl;
    public static String loginUrl;
    public static String roleAddUrl;
    public static String roleLoginUrl;
    public static String roleLevelUrl;
    public static String errorLogUrl;
    public static String refreshTokenUrl;
    public static String initUrl;
    public static String downTimeUrl = "";

    public static String midasNotifyUrl;
    public static String payNotifyUrl;
    public static String dalvotorNotifyUrl;
    public static String qq3kNotifyUrl;// qq3k
    public static String notifyUrl;
    public static String yyb3kNotifyUrl;// yyb3k
    public static String bdcpsNotifyUrl;// bdcps
    /**
     * gameLogUrl is where ApiClient sends its signed role honor, task and message events.
     */
    public static String gameLogHost = "http://gamelog.3g.qq.com/";
    public static String gameLogUrl = gameLogHost + "game/log";//生产环境
    public static String gameLogTestUrl = gameLogHost + "game/log/test";//沙箱环境
    public static String baseUrl;
    public static String payBaseUrl;
    public static String alternatePayUrl;
    public static final String gameUrl;
    public static String REAL_NAME_URL;
    public static String recommendApkUrl;
    public static String spreadAddInfoUrl;
    public static Boolean debug;
    static
    {//此处切换环境
        activite = detectTestEnvironment();
        debug = false;

        // For example, with activite false, baseUrl is "sdk.example", so loginUrl becomes
        // "sdk.example?ct=user&ac=login".
        baseUrl = "" + (activite ? "sdk-test.example" : "sdk.example") + "";
        payBaseUrl = "http://pay." + (activite ? "sdk-test.example" : "sdk.example") + "";
        orderCreateUrl = baseUrl + "?ct=pay&ac=make_order";
        orderStatusUrl = baseUrl + "?ct=ad&ac=order_recharge_status";
        alternatePayUrl = "http://pay." + (activite ? "sdk-test.example" : "sdk.example") + "";
        incomeWayUrl = baseUrl + "?ct=pay&ac=income_way";
        loginUrl = baseUrl + "?ct=user&ac=login";
        roleAddUrl = baseUrl + "?ct=role&ac=add";
        roleLoginUrl = baseUrl + "?ct=role&ac=login";
        roleLevelUrl = baseUrl + "?ct=role&ac=level";
        errorLogUrl = baseUrl + "?ct=monitor&ac=error";
        refreshTokenUrl = baseUrl + "?ct=init&ac=refresh_token";
        initUrl = baseUrl + "?ct=init";
        payNotifyUrl = baseUrl + "?ct=pay&ac=notify";
        midasNotifyUrl = baseUrl + "?midas_notify.php";
        dalvotorNotifyUrl = baseUrl + "?ct=notify&channel=dalvotor";
        qq3kNotifyUrl = baseUrl + "?ct=notify&channel=qq3k";
        notifyUrl = baseUrl + "?ct=notify&channel=dalvotor";
        yyb3kNotifyUrl = baseUrl + "?ct=notify&channel=yyb3k";
        bdcpsNotifyUrl = baseUrl + "?channel=bdcps&ac=notify";
        gameUrl = baseUrl + "";

        REAL_NAME_URL = baseUrl + "?ct=user&ac=real_name";

        recommendApkUrl = baseUrl + "?ct=spread&ac=index";
        spreadAddInfoUrl = baseUrl + "?ct=spread&ac=add_info";

        // constants is final, so this is its only assignment.
        constants = new HuaweiSdkNames();
    }

    /**
     * Reads the test flag from the client config, using the activity stored in CommonSdkImpl.
     */
    private static Boolean detectTestEnvironment()
    {
        return CommonSdkClientConfigInfo.getInstance(CommonSdkImpl.mActivity).isTestEnvironment();
    }
}
