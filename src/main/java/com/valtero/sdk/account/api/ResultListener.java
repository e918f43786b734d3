package com.valtero.sdk.account.api;

public interface ResultListener {

    /**
     * 请求结果成功时调用
     *
     * @param result 请求结果
     */
    void onResult(int code, String result, String p1_vAPPState, String p4_vEncodeVer, String p5_vEncodeType);
}
