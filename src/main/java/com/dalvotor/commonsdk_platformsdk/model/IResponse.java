/*
 * Contract for response objects with a numeric code and a message, each both readable and
 * writable.
 */
package com.dalvotor.commonsdk_platformsdk.model;

public interface IResponse {
    int getCode();

    String getMsg();

    void setCode(int code);

    void setMsg(String msg);
}
