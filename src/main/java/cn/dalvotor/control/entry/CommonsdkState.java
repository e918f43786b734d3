package cn.dalvotor.control.entry;

public class CommonsdkState {
    //用户中心回调状态码
    public static final int SDK_NOINSTALL = -2;//没有sdk
    public static final int INIT_SUCCESS = 0;//初始化成功 未登录
    public static final int INIT_SUCCESS_LOGIN = 1;//初始化成功 已登录
    public static final int INIT_FAIL = -1;//初始化失败

    public static final int LOGIN_CANCEL = 2;//登录取消
    public static final int LOGIN_SUCCESS = 0;//登录成功
    public static final int LOGIN_SUCCESS_COMFIRE = 1;//登录成功 需要实名验证
    public static final int LOGIN_FIAL = -1;//登录失败


    public static final int EXIT_CANCEL = 2;//退出取消
    public static final int EXIT_SUCECSS = 0;//退出成功

    public static final int CHARGE_FAIL = -1;//充值失败
    public static final int CHARGE_SUCECSS = 0;//充值成功

    public static final int LGOINOUT_SUCECSS = 0;//注销成功
    public static final int RELOGIN_SUCECSS = 0;//重新登录成功
    public static final int RELOGIN_LOGIN_FIAL=1;//重新登录失败
    public static final int RELOGIN_LOGIN_SUCECSS=4;//重新登录成功
    public static final int RELOGIN_PASSWORD_CHANGE=3;//密码已更改
}
