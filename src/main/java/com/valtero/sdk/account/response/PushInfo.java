/*
 * Push-notice settings filled by LoginResult.parsePushInfo; entries holds whatever
 * Coupon.parseList returns.
 */
package com.valtero.sdk.account.response;

import java.util.List;

public class PushInfo {
    public boolean enabled;
    public String  title;
    public String  content;
    public String  link;
    public String  qq;
    public String  wx;
    public List    entries;
}
