package com.valtero.sdk;

/**
 * 用户信息
 */
public class YflUserInfo {

    /**
     * 用户uid
     */
    public String uid;

    /**
     * 用户的昵称
     */
    public String nickName;

    /**
     * 用户的真实姓名
     */
    public String realName;

    /**
     * 用户的生日
     */
    public String birthday;

    /**
     * 用户的邮箱
     */
    public String email;

    /**
     * 用户的手机号码
     */
    public String phoneNumber;
   
    /**
     * 用户名
     */
    public String username;

    /**
     * 用户的密码
     */
    public String password;

    /**
     * 用户头像的url
     */
    public String avatar;

    /**
     * 是否授权，true为授权，false为未授权
     */
    public boolean isAuthenticated;
}
