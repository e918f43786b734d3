/*
 * Builds the quick-register screen, whose username and password fields start with random strings.
 * The register and back controls carry integer tags and report to the caller's click listener,
 * which can tell them apart by tag.
 */
package com.valtero.sdk.account.ui.stackview;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.valtero.sdk.common.util.ActionHandler;
import com.valtero.sdk.common.util.ResourceUtil;

public class FastRegisterView extends BaseView {
    private EditText usernameInput;
    private EditText passwordInput;
    private View.OnClickListener clickListener;

    public FastRegisterView(Activity activity, View.OnClickListener clickListener) {
        super(activity, "ld_fast_register_account");
        // The listener must be stored before bindViews, which registers this field rather than the
        // parameter on both controls; reversing the order would register null.
        this.clickListener = clickListener;
        bindViews(activity);
    }

    private void bindViews(Context context) {
        this.usernameInput = ((EditText) this.rootView.findViewById(ResourceUtil.getResourceId(context, "id", "register_account_username")));
        this.passwordInput = ((EditText) this.rootView.findViewById(ResourceUtil.getResourceId(context, "id", "register_account_password")));
        // Each field gets its own randomString call, so the username and password are generated
        // separately and both stay editable.
        this.usernameInput.setText(ActionHandler.randomString());
        this.passwordInput.setText(ActionHandler.randomString());

        Button registBtn = (Button) this.rootView.findViewById(ResourceUtil.getResourceId(context, "id", "register_account_register"));
        registBtn.setTag(Integer.valueOf(25));//marking==》快速注册按钮
        registBtn.setOnClickListener(this.clickListener);
        LinearLayout backBtn = (LinearLayout) this.rootView.findViewById(ResourceUtil.getResourceId(context, "id", "account_back"));
        backBtn.setTag(11);//返回
        backBtn.setOnClickListener(this.clickListener);
    }
}
