/*
 * Callback interface that delivers a MessageList with login status and information.
 */
package com.valtero.sdk.account.api;

import com.valtero.sdk.account.response.MessageList;

public interface AccountListener {

    /**
     * 请求结果成功时调用
     *
     * @param messageList 登录状态和信息
     */
    void onAccount(MessageList messageList);
}
