/*
 * Plain data holder for one message: id is an int and every other field is a public String, with
 * no logic.
 */
package com.valtero.sdk.account.response;

/**
 * 消息列表中的一条消息（MessageList 解析）
 */
public class AccountMessage {
    public int    id;
    public String title;
    public String content;
    public String msgType;
    /** 链接类型 link_type */
    public String actionType;
    public String msgRange;
    /** 链接 msg_link */
    public String actionParam;
    public String status;
    public String imageUrl;
    public String time;
    public String updateTime;
}
