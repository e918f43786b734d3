/*
 * Static helpers for the login screens: they check user input, read server results (type 1 means
 * success) and run the countdown on the send-code button. Each validator shows only the first
 * failing rule as a toast. Successful results update the shared YflService.accountService and pass
 * it to SessionManager. After that, control either goes to onLoginSuccess, which notifies
 * loginResultListener and closes LoginActivity, or back to the caller's click listener through a
 * temporary View whose tag names the next step. countdownSeconds is shared with CountdownTicker,
 * and the button methods touch views, so they belong on the thread that owns the button.
 */
package com.valtero.sdk.account.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.valtero.sdk.LoginActivity;
import com.valtero.sdk.YflService;
import com.valtero.sdk.account.response.ApiResult;
import com.valtero.sdk.account.response.VerifyResult;
import com.valtero.sdk.common.util.ActionHandler;
import com.valtero.sdk.common.util.ToastUitl;

/**
 * 登录流程的业务辅助方法：输入校验、结果处理与验证码倒计时。
 */
public class AccountHelper {

    /**
     * Seconds left on the send-code button. startCountdown and resetCountdown write it, and
     * CountdownTicker decrements it once per second, setting it back to 60 when it reaches zero or
     * below.
     */
    static int countdownSeconds = 60;

    /** 重置倒计时 */
    public static void resetCountdown() {
        // This stops nothing directly: the pending ticker's next run decrements 0 to -1, which is
        // <= 0, so it sets the counter back to 60 and re-enables the button.
        countdownSeconds = 0;
    }

    /**
     * 检测条款勾选状态，未勾选时弹出提示 Toast。
     *
     * @return true - 已勾选，可继续；false - 未勾选，应中止操作
     */
    public static boolean checkAgreement(Activity context, CheckBox box) {
        if (!box.isChecked()) {
            ToastUitl.ToastMessage(context, "请勾选<示例用户服务协议>");
            return false;
        }
        return true;
    }

    /**
     * 处理发送验证码结果。
     *
     * @param context  Activity
     * @param result   ApiResult
     * @param sendCode 发送验证码按钮（供启动倒计时）
     * @return true - 验证码已发送，已启动倒计时
     */
    public static boolean handleSendCodeResult(Activity context, ApiResult result, TextView sendCode) {
        // On success the server's info text becomes the toast that startCountdown shows. Any other
        // type shows info only if it is non-null.
        if (result.type == 1) {
            startCountdown(sendCode, result.info);
            return true;
        } else {
            showToast(context, result.info);
            return false;
        }
    }

    /**
     * 处理认证结果，成功时触发登录流程。
     */
    public static boolean handleAuthResultClick(Activity context, VerifyResult result, View.OnClickListener listener) {
        if (result == null) {
            ToastUitl.ToastMessage(context, "网络错误！");
            return false;
        }
        if (result.type == 1) {
            // A throwaway View tagged 42 lets the shared listener tell which action fired.
            // performClick calls its onClick synchronously, before this method returns true.
            View loginTag = new View(context);
            loginTag.setTag(42);
            loginTag.setOnClickListener(listener);
            loginTag.performClick();
            return true;
        }
        showToast(context, result.info);
        return false;
    }

    /**
     * 处理用户登录结果。
     *
     * @param phoneAccount 手机号账号（type==1 时赋值给 accountService.uid）
     * @return true - 登录成功，可执行后续跳转；false - 登录失败，已提示用户
     */
    public static boolean handleLoginResult(Activity context, String phoneAccount, VerifyResult result, View.OnClickListener bindListener) {
        if (result == null) {
            ToastUitl.ToastMessage(context, "网络错误！");
            return false;
        }
        if (result.type != 1) {
            showToast(context, result.info);
            return false;
        }

        // Precondition: YflService.accountService is already set, because it is written here
        // without a null check. The phone number becomes uid before the account is handed to
        // SessionManager.
        YflService.accountService.uid = phoneAccount;
        SessionManager.getInstance().saveRecordAsync(context, YflService.accountService);
        return true;
    }

    /**
     * 校验用户名/密码登录输入。
     *
     * @return true - 校验通过；false - 校验失败，已提示用户
     */
    public static boolean validateCredentials(Activity context, String username, String password) {
        String errorMsg;
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            errorMsg = "用户名密码不能为空";
        } else if ("_".equals(String.valueOf(username.charAt(0)))) {
            errorMsg = "用户名不能以_开头";
        } else if (!ActionHandler.isValidUsername(username)) {
            errorMsg = "用户名需为5-20位字母与数字组合";
        } else if (!ActionHandler.isValidPassword(password)) {
            errorMsg = "登录密码需为6-20位字母或数字";
        } else {
            return true;
        }
        ToastUitl.ToastMessage(context, errorMsg);
        return false;
    }

    /**
     * 校验手机号快速登录输入。
     *
     * @return true - 校验通过；false - 校验失败，已提示用户
     */
    public static boolean validatePhoneCode(Activity context, String phone, String password, String code) {
        String errorMsg;
        if (TextUtils.isEmpty(phone)) {
            errorMsg = "手机号不能为空";
        } else if (TextUtils.isEmpty(code)) {
            errorMsg = "验证码不能为空";
        } else if (!ActionHandler.isValidPhone(phone)) {
            errorMsg = "手机号格式错误";
        } else if (!ActionHandler.isValidPassword(password)) {
            errorMsg = "登录密码需为6-20位字母或数字";
        } else {
            return true;
        }
        ToastUitl.ToastMessage(context, errorMsg);
        return false;
    }

    /**
     * 校验密码输入。
     *
     * @return true - 校验通过；false - 校验失败，已提示用户
     */
    public static boolean validatePassword(Context context, String password) {
        String errorMsg;
        if (TextUtils.isEmpty(password)) {
            errorMsg = "密码不能为空";
        } else if (TextUtils.isEmpty(password)) {
            errorMsg = "密码不能为空";
        } else if (!ActionHandler.isValidPassword(password)) {
            errorMsg = "登录密码需为6-20位字母或数字";
        } else {
            return true;
        }
        ToastUitl.ToastMessage(context, errorMsg);
        return false;
    }

    /**
     * 校验手机号输入。
     *
     * @return true - 校验通过；false - 校验失败，已提示用户
     */
    public static boolean validatePhone(Activity context, String phone) {
        String errorMsg;
        if (TextUtils.isEmpty(phone)) {
            errorMsg = "手机号不能为空";
        } else if (!ActionHandler.isValidPhone(phone)) {
            errorMsg = "手机号格式错误";
        } else {
            return true;
        }
        ToastUitl.ToastMessage(context, errorMsg);
        return false;
    }

    /**
     * 校验手机号+验证码输入。
     *
     * @return true - 校验通过；false - 校验失败，已提示用户
     */
    public static boolean validatePhoneAndCode(Activity context, String phone, String code) {
        String errorMsg;
        if (TextUtils.isEmpty(phone)) {
            errorMsg = "手机号不能为空";
        } else if (TextUtils.isEmpty(code)) {
            errorMsg = "验证码不能为空";
        } else if (!ActionHandler.isValidPhone(phone)) {
            errorMsg = "手机号格式错误";
        } else {
            return true;
        }
        ToastUitl.ToastMessage(context, errorMsg);
        return false;
    }

    /**
     * 启动倒计时（60秒）。
     *
     * @param send  发送验证码按钮
     * @param toast 倒计时启动时显示的提示文字
     */
    public static void startCountdown(TextView send, String toast) {
        countdownSeconds = 60;
        send.setTextColor(Color.parseColor("#a9aba9"));
        send.setClickable(false);
        // The label starts at 60s. The first tick is posted to the view's message queue one second
        // later and shows 59s, and the toast follows.
        send.setText("已发送 (" + countdownSeconds + "s)");
        send.postDelayed(new CountdownTicker(send), 1000);
        ToastUitl.ToastMessage(send.getContext(), toast);
    }

    /**
     * 显示 Toast 提示。
     */
    public static void showToast(Activity context, String message) {
        // Null messages are dropped silently, so a result without info gives the user no feedback.
        if (message != null) {
            ToastUitl.ToastMessage(context, message);
        }
    }

    /**
     * 登录结果处理：成功时更新会话、通知结果并展示。
     *
     * @param info 登录成功返回的 info 消息（可能为 null）
     */
    public static void onLoginSuccess(Activity context, String info) {
        if (info != null) {
            ToastUitl.ToastMessage(context, info);
        }
        if (YflService.accountService != null) {
            // Order matters: the account is saved first, then loginResultListener receives code 0
            // with the username, email and avatar URL, and only then is sdkReady set.
            // loginResultListener must be non-null whenever an account exists.
            SessionManager.getInstance().saveRecordAsync(context, YflService.accountService);
            YflService.loginResultListener.onResult(0, YflService.accountService.username, YflService.accountService.email, YflService.accountService.avatarUrl, "登录成功");
            YflService.sdkReady = true;
        }
        // Only LoginActivity is closed; any other host activity stays open.
        if (context instanceof LoginActivity) {
            context.finish();
        }
    }

    /**
     * 处理绑定手机号结果（type == 1 时记录绑定手机号并触发登录流程）。
     * @param cachedPhone 绑定的手机号
     * @return true - 绑定成功，可触发后续登录；false - 绑定失败，已提示用户
     */
    public static boolean handleBindResult(Activity context, String cachedPhone, VerifyResult result, View.OnClickListener listener) {
        if (result == null) {
            ToastUitl.ToastMessage(context, "网络错误！");
            return false;
        }
        if (result.type != 1) {
            showToast(context, result.info);
            return false;
        }
        // The phone is stored in nickname and status 1 marks the account bound, which
        // dispatchLoginClick later treats as complete. onLoginSuccess then shows info, saves,
        // notifies and closes.
        YflService.accountService.nickname = cachedPhone;
        YflService.accountService.status = 1;
        onLoginSuccess(context, result.info);
        return true;
    }

    /**
     * 处理手机号注册结果，成功时更新绑定状态并触发登录流程。
     * @param cachedPhone 注册的手机号
     * @return true - 注册成功，可刷新绑定手机号显示；false - 注册失败，已提示用户
     */
    public static boolean handleRegisterResult(Activity context, String cachedPhone, VerifyResult result, View.OnClickListener listener) {
        if (result == null) {
            ToastUitl.ToastMessage(context, "网络错误！");
            return false;
        }
        if (result.type != 1) {
            showToast(context, result.info);
            return false;
        }

        // Unlike handleBindResult, this path does not call loginResultListener. It closes through
        // LoginActivity.finishWithResult, passing result.type, which is always 1 at this point.
        YflService.accountService.nickname = cachedPhone;
        YflService.accountService.status = 1;
        if (result.info != null) {
            ToastUitl.ToastMessage(context, result.info);
        }

        if (YflService.accountService != null) {
            SessionManager.getInstance().saveRecordAsync(context, YflService.accountService);
        }
        LoginActivity.finishWithResult(context, result.type, result.info);
        return true;
    }

    /**
     * 类型 3、4 或已绑定的账号直接完成登录；类型 1、2 或未绑定时触发绑定流程。
     */
    public static void dispatchLoginClick(int loginType, Activity context, String loginInfo, View.OnClickListener listener) {
        // Types 3 and 4 skip the binding check entirely.
        if (loginType == 3 || loginType == 4) {
            onLoginSuccess(context, loginInfo);
            return;
        }

        // Types 1 and 2 are never treated as bound. Other types count as bound when nickname is
        // non-empty or status is 1. For example, type 5 with nickname "" and status 0 is unbound.
        boolean isBound = loginType != 1 && loginType != 2
                && (YflService.accountService.nickname != null
                && !YflService.accountService.nickname.equals("")
                || YflService.accountService.status == 1);
        if (isBound) {
            onLoginSuccess(context, loginInfo);
            return;
        }

        // Unbound accounts go to the listener on a temporary View tagged 32 for types 1 and 2 and
        // 31 otherwise, so the type 5 example fires tag 31.
        View loginTag = new View(context);
        loginTag.setTag(loginType != 1
                && loginType != 2
                ? 31
                : 32);
        loginTag.setOnClickListener(listener);
        loginTag.performClick();
    }
}
