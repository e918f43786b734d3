/*
 * Plain data holder for one gift package; every field is a public String, with no logic or checks.
 */
package com.valtero.sdk.account.data;

/**
 * 用户中心礼包（package_list 的一项）
 */
public class GamePackage {
    public String name;
    public String code;
    public String iconUrl;
    public String extra;
    public String gameId;
    public String description;
    public String content;
    /** 兑换期限（接口未下发） */
    public String deadline;
    /** 礼包 id（接口未下发） */
    public String giftId;
}
