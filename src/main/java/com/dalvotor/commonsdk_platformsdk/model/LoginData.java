/*
 * Write-only holder for login fields that is serialized by field name. Renaming a field therefore
 * changes the JSON key the page receives, and ext becomes a nested object of string pairs.
 */
package com.dalvotor.commonsdk_platformsdk.model;

import java.util.HashMap;

/**
 * 登录结果, 转成json后交给H5页面(字段名即json的键)
 */
public class LoginData {
    private String userId;
    private String sign;
    private String timestamp;
    private String guid;
    private String platformChanleId;
    private String cp_ext;
    private HashMap<String, String> ext;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setPlatformChanleId(String platformChanleId) {
        this.platformChanleId = platformChanleId;
    }

    public void setCp_ext(String cp_ext) {
        this.cp_ext = cp_ext;
    }

    public void setExt(HashMap<String, String> ext) {
        this.ext = ext;
    }
}
