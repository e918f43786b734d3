/*
 * Serializable value object for one account's profile, session and identity fields, with a loader
 * that fetches a stored entry by username from the AccountStore singleton for a Context.
 */
package com.valtero.sdk.account.response;

import android.content.Context;

import com.valtero.sdk.account.session.AccountStore;

import java.io.Serializable;

public class AccountInfo implements Serializable {

    //账号
    public String username;
    // uid
    public String uid;

    //头像地址
    public String avatarUrl;


    //昵称
    public String nickname;

    //邮箱
    public String email;

    // 余额
    public double balance;

    // vip
    public boolean vip;

    public int  level;
    public long lastLoginTime;

    // 游戏id
    public String gameId;

    // 渠道
    public String channel;

    public String token;
    public String remark;

    //绑定手机号
    public String phone;

    public int loginType;
    public int status;
    public boolean autoLogin = false;

    public String extra;

    public String realname;
    public String cardId; //身份证

    /**
     * Never returns null: a username with no stored entry yields a fresh AccountInfo with default
     * field values, so a miss looks the same as an empty record.
     */
    public static AccountInfo load(Context context, String username) {
        AccountInfo info = AccountStore.getInstance(context).findByUserName(username);
        if (info == null) {
            info = new AccountInfo();
        }
        return info;
    }
}
