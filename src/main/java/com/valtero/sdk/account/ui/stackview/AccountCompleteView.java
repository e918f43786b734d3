/*
 * Builds the page shown after login or registration from the ld_account_complete layout and wires
 * its controls. The no-reminder label toggles the checkbox, start game goes to
 * StartGameClickListener, and bind phone is tagged 26 for the shared click listener.
 * fillAccountInfo then copies the current account's uid and token into the labels.
 */
package com.valtero.sdk.account.ui.stackview;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.valtero.sdk.YflService;
import com.valtero.sdk.common.util.ResourceUtil;

/**
 * 登录/注册完成页：显示账号密码，提示绑定手机，或直接进入游戏
 */
public class AccountCompleteView extends BaseView {
    /**
     * Package-visible so the toggle and start-game listeners can read and flip it.
     */
    CheckBox noToastCheck;
    private TextView tipView;
    private TextView usernameView;
    private TextView passwordView;

    public AccountCompleteView(Activity activity, View.OnClickListener clickListener) {
        super(activity, "ld_account_complete");
        bindViews(activity, clickListener);
    }

    private void bindViews(Activity activity, View.OnClickListener clickListener) {
        this.tipView = (TextView) this.rootView.findViewById(ResourceUtil.getResourceId(activity, "id", "account_username_success_tip"));
        this.usernameView = (TextView) this.rootView.findViewById(ResourceUtil.getResourceId(activity, "id", "login_account_username"));
        this.passwordView = (TextView) this.rootView.findViewById(ResourceUtil.getResourceId(activity, "id", "login_account_password"));
        this.noToastCheck = (CheckBox) this.rootView.findViewById(ResourceUtil.getResourceId(activity, "id", "account_no_toast"));
        TextView noToastText = (TextView) this.rootView.findViewById(ResourceUtil.getResourceId(activity, "id", "account_no_toast_chick"));
        noToastText.setOnClickListener(new NoToastToggleListener(this));//不再提醒
        Button startGame = (Button) this.rootView.findViewById(ResourceUtil.getResourceId(activity, "id", "account_start_game"));
        startGame.setOnClickListener(new StartGameClickListener(this, activity));//进入游戏
        Button bindPhone = (Button) this.rootView.findViewById(ResourceUtil.getResourceId(activity, "id", "account_bind_phone"));
        bindPhone.setTag(26);//绑定手机，返回时回到本页
        bindPhone.setOnClickListener(clickListener);
    }

    /**
     * @param newlyRegistered true 为刚注册的账号（显示密码，提醒记住）
     */
    public void fillAccountInfo(boolean newlyRegistered) {
        // Without a current account record the labels keep whatever they held before.
        if (YflService.accountService == null) {
            return;
        }
        this.usernameView.setText(YflService.accountService.uid);
        // The password label shows the account's token field.
        this.passwordView.setText(YflService.accountService.token);
        // Only the tip text depends on the flag; both branches fill the same name and token
        // labels.
        this.tipView.setText(newlyRegistered ? "注册成功，请牢记账号密码" : "登录成功，绑定手机可保护账号安全");
    }
}
