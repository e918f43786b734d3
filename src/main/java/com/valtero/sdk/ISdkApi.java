/*
 * Declares the SDK calls a game makes: setup with an app id, then login, re-login, charge and exit
 * screens shown over an Activity. It also covers the floating window toggle, login state and user
 * info queries, enter and exit reports for a game session, debug mode, and lifecycle and release
 * hooks. Each UI flow reports back through the callback passed with it.
 */
package com.valtero.sdk;

import android.app.Activity;
import android.content.Context;

import com.valtero.sdk.account.api.EntryCallback;
import com.valtero.sdk.account.api.ExitCallBack;
import com.valtero.sdk.account.api.InitCallBack;
import com.valtero.sdk.account.api.LoginCallBack;
import com.valtero.sdk.account.api.PayCallback;

public interface ISdkApi {

    void init(Activity activity, String appId, InitCallBack callback);

    // 登录
    void showLoginView(Activity activity, boolean useCachedData, LoginCallBack callback);

    // 登录
    void showReLoginView(Activity activity, LoginCallBack callback);

    // 充值
    void showChargeView(Activity activity, YflPayInfo info, PayCallback callback);

    // 退出
    void showExitView(Activity activity, ExitCallBack callback);

    void showFloatWindow(Activity activity, boolean show);

    boolean isLogin();

    void enterGame(Context context, YflGameInfo info, EntryCallback callback);

    void exitGame(Context context, YflGameInfo info);

    void setDebuggable(boolean debuggable);

    /**
     * Both lifecycle hooks take the Activity that is currently on top.
     */
    void onResume(Activity topActivity);

    void onPause(Activity topActivity);

    void DoRelease(Context context);

    YflUserInfo getUserInfo();
}
