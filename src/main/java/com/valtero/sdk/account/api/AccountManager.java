/*
 * Holds one shared copy of the signed-in user's account data and message list, both fetched
 * through UserApiClient with the username and avatar URL from YflService.accountService.
 * verifyAccount fills accountData through AccountResponseHandler. refreshUserInfo fills userInfo
 * through UserInfoResponseHandler, which then decides whether the float ball shows. Neither
 * request starts until accountService exists and sdkReady is true.
 */
package com.valtero.sdk.account.api;

import android.app.Activity;
import android.content.Context;

import com.valtero.sdk.YflService;
import com.valtero.sdk.account.data.UserCenter;
import com.valtero.sdk.account.response.AccountMessage;
import com.valtero.sdk.account.response.MessageList;
import com.valtero.sdk.account.ui.floatview.FloatViewManager;
import com.valtero.sdk.common.storage.prefs.PrefsManager;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AccountManager {

    private static final Object lock = new Object();

    private static AccountManager instance;

    /**
     * The response handlers in this package write these two fields, so they are not private. Both
     * stay null until a handler stores a parse result.
     */
    UserCenter accountData;
    MessageList userInfo;

    private AccountManager() {
    }

    /**
     * Creates the single instance on first use. The second null check inside the lock stops two
     * racing threads from each building one.
     */
    public static AccountManager getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new AccountManager();
                }
            }
        }
        return instance;
    }

    final void showFloatViewIfNeeded(Activity activity) {
        // Make sure activity exists.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Resets the ball first, so each early return below leaves it in the (false, false) state.
        FloatViewManager.getInstance().setBallState(false, false);
        // Only a list of type 1 holding at least one message can turn the ball on.
        if (userInfo.type != 1 || userInfo.messages == null || userInfo.messages.size() <= 0) {
            return;
        }

        // Compare the stored message set with the current one.
        Set<String> recent = PrefsManager.getUserPrefs().getStringSet(activity, "msgSet");
        // With no stored set the ball is always shown. Example: a stored set {"3","5"} and current
        // ids 3 and 5 give equal sets, so the ball stays off. A new id 7 makes the sets differ and
        // the ball is shown.
        if (recent != null) {
            Set<String> latest = new HashSet<String>();
            for (AccountMessage m : (List<AccountMessage>) userInfo.messages) {
                latest.add(String.valueOf(m.id));
            }
            if (recent.equals(latest)) {
                // Not changed.
                return;
            }
        }

        // New messages: show the float view.
        FloatViewManager.getInstance().setBallState(true, true);
    }

    public void refreshUserInfo(Activity activity, final AccountListener notifier) {
        if (YflService.accountService == null || !YflService.sdkReady) {
            if (notifier != null) {
                notifier.onAccount(null);
            }
            return;
        }
        // A cached list is handed over at once, before the network refresh, so the notifier may be
        // called twice.
        if (notifier != null && userInfo != null) {
            notifier.onAccount(userInfo);
            showFloatViewIfNeeded(activity);
        }
        UserApiClient.getInstance(activity).getMessageList(
                YflService.accountService.username,
                YflService.accountService.avatarUrl,
                new UserInfoResponseHandler(this, notifier, activity));
    }

    public void verifyAccount(Context context, final AccountResultListener listener) {
        if (YflService.accountService == null || !YflService.sdkReady) {
            listener.onFailure();
            return;
        }
        UserApiClient.getInstance(context).getUserCenter(
                context.getPackageName(),
                YflService.accountService.username,
                YflService.accountService.avatarUrl,
                new AccountResponseHandler(this, listener));
    }

    public UserCenter getAccountData() {
        return accountData;
    }

    public MessageList getUserInfo() {
        return userInfo;
    }

    public List getCoupons() {
        return accountData != null ? accountData.coupons : null;
    }

    public List getPackages() {
        return accountData != null ? accountData.packages : null;
    }

    public List getOrders() {
        return accountData != null ? accountData.orders : null;
    }
}
