/*
 * Fields of the push notice that FastConfig reads from the pn-prefixed keys.
 */
package com.valtero.sdk.account.response;

/**
 * 推送公告信息
 */
public class PushNotice {
    public String imgUrl;
    public String link;
    public String title;
    public String content;
    public int    type;
}
