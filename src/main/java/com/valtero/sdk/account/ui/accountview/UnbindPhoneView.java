/*
 * Runs both the bind-phone and change-phone flows on one form, with the mode set in getTitle: a
 * session whose nickname is non-null means change-phone, otherwise plain bind. In change mode,
 * step one shows the nickname locked in the phone field, sends a code through unbindPhone and
 * checks it with verifyUnbindPhone; success calls setEditText(false) to unlock the field for step
 * two. Step two and plain bind send a code with requestMobileCode, verify it with
 * verifyMobileCode, and on success signal the listener with a view tagged
 * OPERATE_JUMP_ACCOUNT_BACK. Both click handlers pick the step from isUnbindPhone and the button's
 * label.
 */
package com.valtero.sdk.account.ui.accountview;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.valtero.sdk.UserCenterPopupWindow;
import com.valtero.sdk.YflService;
import com.valtero.sdk.account.api.AccountHelper;
import com.valtero.sdk.account.api.ApiCallBack;
import com.valtero.sdk.account.api.UserApiClient;
import com.valtero.sdk.account.response.AccountInfo;
import com.valtero.sdk.account.response.ApiResult;
import com.valtero.sdk.account.response.VerifyResult;
import com.valtero.sdk.common.util.DialogHelper;
import com.valtero.sdk.common.util.ResourceUtil;

public class UnbindPhoneView extends BaseAccountView {
    private EditText phoneNumber;
    private EditText code;
    TextView getCode;
    Button bindPhone;
    /**
     * Stays false until getTitle runs, so before the title is requested both handlers act in plain
     * bind mode.
     */
    boolean isUnbindPhone = false;
    /**
     * Captured once in initView; the request methods read YflService.accountService afresh
     * instead.
     */
    private AccountInfo session;
    private TextView stepDesc;

    public UnbindPhoneView(Activity activity, OnClickListener listener) {
        super(activity);
        initView(activity, listener);
    }

    private void initView(final Activity activity, final OnClickListener listener) {
        session = YflService.accountService;
        LayoutInflater inflater = LayoutInflater.from(activity);
        View v = inflater.inflate(getResources().getIdentifier("ld_unbind_phone", "layout",
                activity.getPackageName()), this);
        phoneNumber = (EditText) v.findViewById(ResourceUtil.getIdentifier(activity, "id", "bind_phone_number"));
        code = (EditText) v.findViewById(ResourceUtil.getIdentifier(activity, "id", "bind_phone_code"));
        bindPhone = (Button) v.findViewById(ResourceUtil.getIdentifier(activity, "id", "account_bind_phone"));
        stepDesc = (TextView) v.findViewById(ResourceUtil.getIdentifier(activity, "id", "step_desc"));
        // This label is also the step marker: while it reads "下一步" in change mode, both buttons
        // take the step-one path.
        bindPhone.setText("下一步");
        bindPhone.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isUnbindPhone && bindPhone.getText().toString().equals("下一步")) {
                    unbindPhone(activity, listener);
                } else {
                    submitBindPhone(activity, listener);
                }
            }
        });

        // Whenever a session exists, the phone field is filled from session.nickname and locked;
        // setEditText later decides whether it stays locked.
        if (session != null) {
            phoneNumber.setText(session.nickname);
            phoneNumber.setEnabled(false);
        }

        getCode = (TextView) v.findViewById(ResourceUtil.getIdentifier(activity, "id", "bind_phone_get_code"));
        getCode.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isUnbindPhone && bindPhone.getText().toString().equals("下一步")) {
                    unBindWaitCode(activity);
                } else {
                    bindWaitCode(activity);
                }
            }
        });
    }

    /**
     * Resets the form for one step: it clears the code, restores the get-code label and colour,
     * and resets AccountHelper's countdown. isUnLock matters only in change mode, where true gives
     * step one and false gives step two; in plain bind mode the else branch always runs.
     */
    final void setEditText(boolean isUnLock) {
        stepDesc.setVisibility(isUnbindPhone ? VISIBLE : GONE);
        code.setText("");
        getCode.setText("获取验证码");
        getCode.setTextColor(Color.parseColor("#3399ff"));
        AccountHelper.resetCountdown();
        // Focus is switched off first so that the step-one branch ends with a non-editable field;
        // the else branch switches it all back on.
        phoneNumber.setCursorVisible(false);
        phoneNumber.setFocusable(false);
        phoneNumber.setFocusableInTouchMode(false);
        //解绑成功后需要重新绑定  需要设置可输入
        if (isUnbindPhone && isUnLock) {
            phoneNumber.setEnabled(false);
            // session is non-null here because isUnbindPhone is only true when getTitle found a
            // session with a nickname.
            phoneNumber.setText(session.nickname);
            bindPhone.setText("下一步");
            stepDesc.setText("第一步: 验证手机");
        } else {
            phoneNumber.setEnabled(true);
            phoneNumber.setFocusable(true);
            phoneNumber.setCursorVisible(true);
            phoneNumber.setFocusableInTouchMode(true);
            phoneNumber.requestFocus();
            bindPhone.setText("完成");
            // Step two starts from an empty field, with a hint asking for a new number in change
            // mode and for any number in plain bind mode.
            phoneNumber.setText("");
            phoneNumber.setHint(isUnbindPhone ? "请输入新手机号" : "请输入手机号");
            stepDesc.setText("第二步: 绑定新手机");
        }
    }

    //-------------Account Phone Begin --------------------------
    public void bindWaitCode(final Activity activity) {
        if (YflService.accountService == null) {
            return;
        }
        // The code is requested for whatever number is in the field; a validation failure returns
        // before any dialog is shown.
        if (!AccountHelper.validatePhone(activity, phoneNumber.getText().toString())) {
            return;
        }
        final Dialog progressDialog = DialogHelper.showProgress(activity, "正在获取验证码", false);
        UserApiClient.getInstance(activity).requestMobileCode(phoneNumber.getText()
                .toString(), YflService.accountService.username + "",
                new ApiCallBack() {
                    @Override
                    public void onFinish(String result) {
                        // The dialog is dismissed first, before the result is parsed or handled.
                        progressDialog.dismiss();
                        ApiResult apiResult = ApiResult.parse(result, "bind");
                        AccountHelper.handleSendCodeResult(activity, apiResult, getCode);
                    }
                });
    }

    public void submitBindPhone(final Activity context, final OnClickListener listener) {
        if (YflService.accountService == null) {
            return;
        }

        final String phone = phoneNumber.getText().toString();
        String phone_code = code.getText().toString();

        // The phone and code are validated together; on failure no dialog is shown and no request
        // is sent.
        if (!AccountHelper.validatePhoneAndCode(context, phone, phone_code)) {
            return;
        }
        final Dialog progressDialog = DialogHelper.showProgress(context, "绑定手机中...", false);

        UserApiClient.getInstance(context).verifyMobileCode(phone, YflService.accountService.username,
                phone_code, new ApiCallBack() {
                    @Override

                    public void onFinish(String result) {
                        progressDialog.dismiss();
                        VerifyResult verifyResult = VerifyResult.parse(result);
                        // handleBindResult also receives the listener, and this view sends the
                        // back signal itself only when that call returns true.
                        if (AccountHelper.handleBindResult(context, phone, verifyResult, listener)) {
                            View view = new View(context);
                            view.setTag(Integer.valueOf(UserCenterPopupWindow.OPERATE_JUMP_ACCOUNT_BACK));
                            listener.onClick(view);
                        }
                    }
                });
    }

    @Override
    public String getTitle() {
        // Getting the title has side effects: it recomputes the mode and resets the form to its
        // first step, so it must run before the buttons are used if their mode is to apply.
        isUnbindPhone = (session != null && session.nickname != null);
        setEditText(true);
        return isUnbindPhone ? "换绑手机" : "绑定手机";
    }

    @Override
    public void resetView() {

    }

    /**
     * 换绑第一步获取验证码
     *
     * @param activity
     */
    public void unBindWaitCode(final Activity activity) {
        if (YflService.accountService == null) {
            return;
        }
        if (!AccountHelper.validatePhone(activity, phoneNumber.getText().toString())) {
            return;
        }
        final Dialog progressDialog = DialogHelper.showProgress(activity, "正在获取验证码", false);
        // Unlike bindWaitCode, this requests the step-one code through unbindPhone, for the number
        // shown in the locked field.
        UserApiClient.getInstance(activity).unbindPhone(phoneNumber.getText()
                .toString(), YflService.accountService.username + "",
                new ApiCallBack() {
                    @Override
                    public void onFinish(String result) {
                        progressDialog.dismiss();
                        ApiResult apiResult = ApiResult.parse(result, "bind");
                        AccountHelper.handleSendCodeResult(activity, apiResult, getCode);

                    }
                });
    }

    /**
     * 验证第一步 验证码是否正确
     *
     * @param context
     * @param listener
     */
    public void unbindPhone(final Activity context, final OnClickListener listener) {
        AccountInfo session = YflService.accountService;
        if (session == null) {
            return;
        }
        final String phone = phoneNumber.getText().toString();
        String phone_code = code.getText().toString();
        if (!AccountHelper.validatePhoneAndCode(context, phone, phone_code)) {
            return;
        }
        final Dialog progressDialog = DialogHelper.showProgress(context, "正在解绑手机号...", false);
        UserApiClient.getInstance(context).verifyUnbindPhone(phone,
                session.username, phone_code, new ApiCallBack() {
                    @Override
                    public void onFinish(String result) {
                        progressDialog.dismiss();
                        VerifyResult verifyResult = VerifyResult.parse(result);
                        // A true result from handleAuthResultClick moves the form to step two
                        // through setEditText(false); otherwise the form stays on step one.
                        if (AccountHelper.handleAuthResultClick(context, verifyResult, listener)) {
                            setEditText(false);
                        }
                    }
                });
    }
}
