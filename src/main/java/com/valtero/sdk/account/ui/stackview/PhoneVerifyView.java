/*
 * Builds the phone verification screen, which requests a verification code and then logs in with a
 * six-character code the user types in. Clicks on the get-code, verify and back controls reach
 * this view's onClick, which tells them apart by view id, and only the back control is passed on
 * to the caller's listener. The nickname shown and the credentials sent come from
 * YflService.accountService as captured at construction, while the code request reads its current
 * value. SendCodeCallback and VerifyCodeCallback close the progress dialogs and handle the
 * replies.
 */
package com.valtero.sdk.account.ui.stackview;

import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtero.sdk.YflService;
import com.valtero.sdk.account.api.UserApiClient;
import com.valtero.sdk.account.response.AccountInfo;
import com.valtero.sdk.common.util.DialogHelper;
import com.valtero.sdk.common.util.ResourceUtil;
import com.valtero.sdk.common.util.ToastUitl;

public class PhoneVerifyView extends BaseView implements View.OnClickListener {
    Activity activity;
    View.OnClickListener clickListener;
    TextView getCodeView;
    private EditText codeInput;
    private TextView phoneNumberView;
    LinearLayout backButtonLayout;
    // 决定返回按钮使用的标记
    private boolean phoneMode;
    /**
     * Uses the same Enter handling as the login and register screens: only a key-down Enter with a
     * live activity submits the code, and both key-down and key-up are consumed.
     */
    private TextView.OnEditorActionListener editorListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if ((event == null) || (event.getKeyCode() != KeyEvent.KEYCODE_ENTER)
                    || (activity == null) || (activity.isFinishing())) {
                return false;
            }
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                submitVerifyCode();
            }
            return true;
        }
    };
    /**
     * Captured once in the constructor and must be non-null there, because bindViews reads its
     * nickname and submitVerifyCode reads its uid and token.
     */
    private AccountInfo accountInfo;

    public PhoneVerifyView(Activity activity, View.OnClickListener clickListener) {
        super(activity, "ld_verify_phone");
        accountInfo = YflService.accountService;
        this.activity = activity;
        this.clickListener = clickListener;
        // activity and clickListener are set before bindViews, which resolves every resource id
        // through activity and forwards back clicks to clickListener.
        bindViews();
    }

    private void bindViews() {
        phoneNumberView = (TextView) this.rootView.findViewById(ResourceUtil.getResourceId(this.activity, "id", "verify_phone_number"));
        codeInput = (EditText) this.rootView.findViewById(ResourceUtil.getResourceId(this.activity, "id", "verify_phone_code"));
        Button verifyButton = (Button) this.rootView.findViewById(ResourceUtil.getResourceId(this.activity, "id", "account_verify_phone"));

        getCodeView = (TextView) this.rootView.findViewById(ResourceUtil.getResourceId(this.activity, "id", "verify_phone_get_code"));
        // These tags are not read in this class; onClick dispatches by id, and the back view is
        // forwarded with its tag to the caller's listener.
        getCodeView.setTag(Integer.valueOf(12));//手机获取验证码
        getCodeView.setOnClickListener(this);
        verifyButton.setTag(Integer.valueOf(27));
        verifyButton.setOnClickListener(this);

        backButtonLayout = (LinearLayout) this.rootView.findViewById(ResourceUtil.getResourceId(this.activity, "id", "account_back"));
        backButtonLayout.setTag(Integer.valueOf(31));
        backButtonLayout.setOnClickListener(this);
        phoneNumberView.setText(this.accountInfo.nickname);
        codeInput.setOnEditorActionListener(this.editorListener);
    }

    /**
     * 请求发送验证码
     */
    private void requestVerifyCode() {
        // Without an account service no request is sent and no dialog appears.
        if (YflService.accountService != null) {
            Dialog progressDialog = DialogHelper.showProgress(this.activity, "", false);
            UserApiClient.getInstance(this.activity).verifySmsPhone(String.valueOf(YflService.accountService.username), new SendCodeCallback(this, progressDialog));
        }
    }

    /**
     * 验证手机的请求
     */
    final void submitVerifyCode() {
        String verifyCode = this.codeInput.getText().toString();
        // Only a code of exactly six characters is sent; for example, "12345" shows the format
        // toast and makes no request, and characters other than digits are not rejected here.
        if ((verifyCode.equals("")) || (verifyCode.length() != 6)) {
            ToastUitl.ToastMessage(this.activity, "验证码格式错误！");
            return;
        }
        // The credentials come from the captured account, not from anything on the screen.
        String username = this.accountInfo.uid;
        String password = this.accountInfo.token;
        Dialog progressDialog = DialogHelper.showProgress(this.activity, "手机验证中。。。", false);
        UserApiClient.getInstance(this.activity).loginWithPhoneCode(username, password, verifyCode, new VerifyCodeCallback(this, progressDialog, username, password));
    }

    public void applyMode(Activity activity, boolean hasPhoneNumber, boolean hideBackButton) {
        // hideBackButton can only hide the control; a later call with false does not show it
        // again.
        this.phoneMode = hasPhoneNumber;
        if (hideBackButton) {
            //隐藏返回按钮
            backButtonLayout.setVisibility(View.INVISIBLE);
        }
        // The back tag is rewritten on every call: 40 when hasPhoneNumber is true, otherwise 31,
        // the same value bindViews sets.
        if (phoneMode) {
            backButtonLayout.setTag(Integer.valueOf(40));
        } else {
            backButtonLayout.setTag(Integer.valueOf(31));
        }
    }

    @Override
    public void onClick(View v) {
        // The ids are looked up on each click, and a view matching none of the three ids is
        // ignored.
        if (v.getId() == ResourceUtil.getResourceId(this.activity, "id", "verify_phone_get_code"))
            //获取验证码
            requestVerifyCode();
        else if (v.getId() == ResourceUtil.getResourceId(this.activity, "id", "account_back")) {
            // 手机验证界面返回
            this.clickListener.onClick(v);
        } else if (v.getId() == ResourceUtil.getResourceId(this.activity, "id", "account_verify_phone"))
            //手机验证
            submitVerifyCode();
    }

}
