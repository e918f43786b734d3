/*
 * Handles the message-list reply for refreshUserInfo. It stores the parsed list on the manager,
 * passes it to the listener if one was given, then updates the float ball for the activity.
 */
package com.valtero.sdk.account.api;

import android.app.Activity;

import com.valtero.sdk.account.response.MessageList;

class UserInfoResponseHandler implements ApiCallBack {

    final AccountManager manager;
    final AccountListener listener;
    final Activity activity;

    UserInfoResponseHandler(AccountManager manager, AccountListener listener, Activity activity) {
        this.manager = manager;
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public void onFinish(String responseBody) {
        manager.userInfo = MessageList.parse(responseBody, true);
        if (listener != null) {
            listener.onAccount(manager.userInfo);
        }
        // This runs even when there is no listener.
        manager.showFloatViewIfNeeded(activity);
    }
}
