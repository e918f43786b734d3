/*
 * Base for the account stack views: it inflates a named layout into rootView and holds the shared
 * handling of login and registration answers. On success, handleRegisterResult starts a login with
 * the returned credentials through a RegisterCallback, which sends the login answer back into
 * handleLoginResult. handleLoginResult stores the answer as the current account in YflService,
 * records registration analytics, and then starts exactly one next step. Synthetic clicks reach
 * the caller's listener through throwaway views that carry only a numeric tag.
 */
package com.valtero.sdk.account.ui.stackview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.valtero.sdk.LoginActivity;
import com.valtero.sdk.SdkManager;
import com.valtero.sdk.YflService;
import com.valtero.sdk.account.api.AccountHelper;
import com.valtero.sdk.account.api.UserApiClient;
import com.valtero.sdk.account.response.AccountInfo;
import com.valtero.sdk.account.response.LoginResult;
import com.valtero.sdk.account.response.RegisterResult;
import com.valtero.sdk.account.dialog.LoginPromptView;
import com.valtero.sdk.analytics.api.RegisterEvent;
import com.valtero.sdk.common.util.DialogHelper;

public class BaseView {
    // 加载的布局根视图
    public View rootView;


    public BaseView(Activity activity, String name) {
        inflateLayout(activity, name);
    }

    public BaseView(Context context) {
        this.rootView = new View(context);
    }

    private void inflateLayout(Activity activity, String name) {
        int layoutId = activity.getResources().getIdentifier(name, "layout", activity.getPackageName());
        this.rootView = LayoutInflater.from(activity).inflate(layoutId, null);
    }

    /**
     * Sends a click with tag 60 to the listener through a view that is never shown.
     * triggerSkipClick below does the same with tag 50.
     */
    protected void triggerCancelClick(Context context, View.OnClickListener listener) {
        View dummyView = new View(context);
        dummyView.setTag(60);
        dummyView.setOnClickListener(listener);
        dummyView.performClick();
    }

    protected void triggerSkipClick(Context context, View.OnClickListener listener) {
        View dummyView = new View(context);
        dummyView.setTag(50);
        dummyView.setOnClickListener(listener);
        dummyView.performClick();
    }

    /**
     * Returns true once a next step has started. Returns false after a failure toast when the
     * answer fails the success check.
     */
    public boolean handleLoginResult(Activity activity, int source, LoginResult result, View.OnClickListener clickListener) {
        // Success needs type 1 and non-null uid, token, reservedL and reservedM. RegisterCallback
        // and LoginTask fill reservedL and reservedM from credentials they already hold before
        // calling.
        if (result.type == 1 && result.uid != null && result.token != null && result.reservedL != null && result.reservedM != null) {
            AccountInfo account = AccountInfo.load(activity, result.reservedL);
            account.username = result.uid;
            account.avatarUrl = result.token;
            account.email = result.timestamp;
            account.uid = result.reservedL;// 用户账号
            account.token = result.reservedM;// 密码
            account.autoLogin = result.isRegPhone == 1;
            account.gameId = result.realname;
            account.channel = result.cardId;
            account.realname = result.nickname;
            account.cardId = result.portraitUrl;
            account.loginType = result.verifyId;

            // nickname is replaced only when the answer reports a phone; otherwise the loaded
            // value stays, and the phone-binding check below reads it.
            if (result.hasPhone) {
                account.nickname = result.phone;
            }

            account.level = 1;
            if (source == 2 || source == 1) {
                account.status = 0;
            }

            // 保存登录信息
            YflService.accountService = account;

            if (result.pushInfo != null) {
                YflService.pushInfo = result.pushInfo;
            }

            // 注册埋点
            if (result.loginFlag != null && result.loginFlag.equals("1")) {
                RegisterEvent register = new RegisterEvent();
                register.userId = account.gameId;
                register.channel = account.uid;

                register.success = true;
                register.registerMethod = source == 4 ? "手机注册" : "账号注册";
                SdkManager.getInstance().setRegister(register);
            }

            // The branches are tested in order and the first match wins, so quickReg "2" beats
            // phone binding, which beats the real-name check.
            if (result.quickReg != null && result.quickReg.equals("2")) {
                triggerSkipClick(activity, clickListener);
                return true;
            }
            // 判断是否需要绑定手机号
            else if (result.verifyPhone != null && result.verifyPhone.equals("1")) {
                // A null or empty nickname starts phone binding: a LoginActivity host is finished
                // first. vip is set so that BindPhoneView.updateBackButton will switch its back
                // tag to 70 and then clear the flag.
                if (account.nickname == null || (account.nickname != null && account.nickname.equals(""))) {
                    if (activity instanceof LoginActivity)
                        activity.finish();

                    account.vip = true;
                    LoginActivity.startForResult(activity, 42);
                } else {
                    triggerCancelClick(activity, clickListener);
                    return true;
                }
                return true;
            }
            // 实名认证
            else if (result.verifyId == 1 && (result.cardId == null || result.cardId.equals(""))) {
                new LoginPromptView(activity, 1, result, clickListener, null);
                return true;
            }
            // 人机验证
            if (YflService.initResponse.imageVerifyMode == 1) {
                new ImageVerifyDialog(activity, YflService.initResponse.imageVerifyParam, source, result, clickListener);
                return true;
            } else {
                AccountHelper.dispatchLoginClick(source, activity, result.info, clickListener);
                return true;
            }
        } else {
            AccountHelper.showToast(activity, "登录失败，" + result.info);
        }
        return false;
    }

    // 处理账号注册结果
    protected boolean handleRegisterResult(Activity activity, int registrationType, RegisterResult registerResult,
                                           View.OnClickListener clickListener) {
        // Success needs type 1 and non-null username and pwd. RegisterCallback dismisses the
        // progress dialog when the login answers.
        if (registerResult.type == 1 && registerResult.username != null && registerResult.pwd != null) {
            // 注册成功，已获得用户名和密码，自动调用登录接口
            Dialog progressDialog = DialogHelper.showProgress(activity, "注册成功，自动登录中...", false);
            UserApiClient.getInstance(activity).login(registerResult.username, registerResult.pwd,
                    new RegisterCallback(this, progressDialog, registerResult, activity, registrationType, clickListener));
            return true;
        } else {
            AccountHelper.showToast(activity, registerResult.info);
        }
        return false;
    }
}
