/*
 * Android service whose class also holds SDK-wide static state and the static call that starts SDK
 * initialisation. The static fields are shared by the whole process, not per service instance.
 * initSdk records the activity and reports an invalid one through the error listener. Otherwise it
 * hands the ids and key to the user API client, with a handler for the response.
 */
package com.valtero.sdk;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.valtero.sdk.account.api.UserApiClient;
import com.valtero.sdk.account.api.ErrorCallback;
import com.valtero.sdk.account.api.ErrorListener;
import com.valtero.sdk.account.api.PayCallback;
import com.valtero.sdk.account.api.ResultListener;
import com.valtero.sdk.account.response.AccountInfo;
import com.valtero.sdk.account.response.FastConfig;
import com.valtero.sdk.account.response.MessageList;
import com.valtero.sdk.account.response.PushInfo;
import com.valtero.sdk.common.util.ActivityChecker;
import com.valtero.sdk.common.util.Logger;

public class YflService extends Service {

    public static boolean initialized;
    public static boolean sdkReady;
    public static FastConfig initResponse;
    public static PushInfo pushInfo;
    public static AccountInfo accountService;
    public static PayCallback payCallback;
    public static ResultListener loginResultListener;
    public static ErrorCallback loginStatusListener;
    public static MessageList messageList;

    /**
     * Set by initSdk before validation, so it can hold an activity that failed the validity check.
     */
    private static Activity activity;

    public static Activity getActivity() {
        return activity;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind to this service.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.d(YflService.class.getSimpleName(), "onCreate");
    }

    @Override
    public void onDestroy() {
        // Passing false leaves the foreground state without removing its notification.
        stopForeground(false);
        Logger.d(YflService.class.getSimpleName(), "onDestroy");
        super.onDestroy();
    }

    protected static void initSdk(Activity activityParam, String gameId, String channelId, String sunChannelId,
                                  String appKey, ErrorListener callback) {
        YflService.activity = activityParam;
        if (!ActivityChecker.isValid(activityParam)) {
            // Error code 1 reports a failed initialisation; in this case the user API client is
            // never contacted.
            callback.onError(1, "初始化失败");
            return;
        }
        UserApiClient.getInstance(activityParam)
                  .init(gameId, channelId, sunChannelId, appKey, new InitResponseHandler(callback, activityParam));
    }
}
