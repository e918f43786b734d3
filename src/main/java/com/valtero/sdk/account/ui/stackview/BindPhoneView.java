/*
 * Phone-binding screen with phone and code inputs whose buttons only send tagged clicks to the
 * shared listener. requestBindCode and submitBind do the network work; each shows a progress
 * dialog and passes the answer to BindRequestCallback or BindCodeCallback. Both return at once
 * when YflService holds no account. updateBackButton sets the rebind mode that BindCodeCallback
 * reads later.
 */
package com.valtero.sdk.account.ui.stackview;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtero.sdk.YflService;
import com.valtero.sdk.account.api.AccountHelper;
import com.valtero.sdk.account.api.UserApiClient;
import com.valtero.sdk.common.util.DialogHelper;
import com.valtero.sdk.common.util.ResourceUtil;

public class BindPhoneView extends BaseView {
    // 更换绑定手机号
    boolean isRebind;
    View.OnClickListener listener;
    /**
     * Package-visible so BindRequestCallback can pass it to AccountHelper.handleSendCodeResult.
     */
    TextView getCodeButton;
    LinearLayout backButton;
    private EditText phoneInput;
    private EditText codeInput;

    public BindPhoneView(Activity activity, View.OnClickListener listener) {
        super(activity, "ld_bind_phone");
        this.listener = listener;
        bindViews(activity, listener);
    }

    private void bindViews(Activity activity, View.OnClickListener listener) {
        phoneInput = rootView.findViewById(ResourceUtil.getResourceId(activity, "id", "bind_phone_number"));
        codeInput = rootView.findViewById(ResourceUtil.getResourceId(activity, "id", "bind_phone_code"));

        Button bindButton = rootView.findViewById(ResourceUtil.getResourceId(activity, "id", "account_bind_phone"));
        getCodeButton = rootView.findViewById(ResourceUtil.getResourceId(activity, "id", "bind_phone_get_code"));
        // Tags 12, 27 and 31 let the one listener tell the get-code, bind and back clicks apart.
        getCodeButton.setTag(12);
        getCodeButton.setOnClickListener(listener);
        bindButton.setTag(27);
        bindButton.setOnClickListener(listener);
        // 上一页,返回
        backButton = rootView.findViewById(ResourceUtil.getResourceId(activity, "id", "account_back"));
        backButton.setTag(31);
        backButton.setOnClickListener(listener);
    }

    public void requestBindCode(Activity activity) {
        if (YflService.accountService == null)
            return;

        // An invalid phone sends nothing. A valid one is sent with the current account's username
        // as a string.
        boolean validPhone = AccountHelper.validatePhone(activity, phoneInput.getText().toString());
        if (validPhone) {
            Dialog progressDialog = DialogHelper.showProgress(activity, "", false);
            UserApiClient.getInstance(activity).requestMobileCode(phoneInput.getText().toString(), String.valueOf(YflService.accountService.username), new BindRequestCallback(this, progressDialog, activity));
        }

    }

    public void submitBind(Activity activity, View.OnClickListener listener) {
        if (YflService.accountService == null)
            return;

        String phone = phoneInput.getText().toString();
        String code = codeInput.getText().toString();
        // Nothing is sent unless both phone and code pass validation. The listener given here, not
        // the constructor's, goes to BindCodeCallback.
        boolean valid = AccountHelper.validatePhoneAndCode(activity, phone, code);
        if (valid) {
            Dialog progressDialog = DialogHelper.showProgress(activity, "绑定手机中", false);
            UserApiClient.getInstance(activity).verifyMobileCode(phone, YflService.accountService.username, code, new BindCodeCallback(this, progressDialog, activity, phone, listener));
        }
    }

    /**
     * rebinding picks back tag 40 instead of 31, and hidden only makes the button invisible while
     * keeping its space. A pending vip flag overrides both: rebind turns off, the tag becomes 70,
     * and the flag is cleared so this happens once.
     */
    public void updateBackButton(Activity activity, boolean rebinding, boolean hidden) {
        isRebind = rebinding;

        if (hidden) {
            backButton.setVisibility(View.INVISIBLE);
        }

        backButton.setTag(this.isRebind ? 40 : 31);
        if (YflService.accountService != null && YflService.accountService.vip) {
            isRebind = false;
            backButton.setTag(70);
            YflService.accountService.vip = false;
        }
    }
}
