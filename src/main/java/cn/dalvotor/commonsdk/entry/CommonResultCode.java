/*
 * Shared result codes, 0 for success and 2 for failure, with failure texts for init, login and
 * pay.
 */
package cn.dalvotor.commonsdk.entry;

/**
 * 公用的登录,支付，初始化返回值
 */
public class CommonResultCode {

    public static final int SUCCESS = 0;

    public static final int FAILED = 2;

    public static final String FAILED_INIT_STR = "初始化失败";

    public static final String FAILED_LOGIN_STR = "登录失败";

    public static final String FAILED_PAY_STR = "支付失败";
}
