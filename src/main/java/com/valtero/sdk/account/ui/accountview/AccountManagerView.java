/*
 * Builds the account-management panel: it inflates a layout found by resource name, tags four
 * clickable rows with operation codes from UserCenterPopupWindow, and routes their clicks to the
 * one listener passed in. The phone row's labels come from YflService.accountService.nickname.
 * initData refreshes them once at construction and again on each resetView call.
 */
package com.valtero.sdk.account.ui.accountview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.valtero.sdk.UserCenterPopupWindow;
import com.valtero.sdk.YflService;

public class AccountManagerView extends BaseAccountView {
    private TextView bind_phone_tv;
    private TextView phone_number_tv;
    private View bind_phone_code_layout;

    public AccountManagerView(Context context, OnClickListener onClickListener) {
        super(context);

        initView(context, onClickListener);
    }


    @Override
    public void resetView() {
        initData();
    }

    @Override
    public String getTitle() {
        return "账号管理";
    }


    private void initData() {
        // A null nickname selects empty text and the bind label; any non-null value, even an empty
        // string, selects the rebind label.
        if (YflService.accountService.nickname != null) {
            phone_number_tv.setText(YflService.accountService.nickname);
            bind_phone_tv.setText("换绑手机");
        } else {
            phone_number_tv.setText("");
            bind_phone_tv.setText("绑定手机");
        }
        // The tag is written here rather than in initView, so each refresh sets it again; both
        // branches use the same code.
        bind_phone_code_layout.setTag(Integer.valueOf(UserCenterPopupWindow.OPERATE_JUMP_ACCOUNT_CHANGE_PHONE));
    }

    public void initView(Context context, OnClickListener onClickListener) {
        // Layout and view ids are looked up by name at run time through getIdentifier in the
        // context's package, so a renamed resource is only caught when this runs, not at compile
        // time.
        View accountManagerLayout = LayoutInflater.from(context).inflate(getResources().getIdentifier("ld_account_manager_layout", "layout", context.getPackageName()), this);

        // The tag tells the shared click listener which action was chosen.
        View verify_id_card_layout = accountManagerLayout.findViewById(getResources().getIdentifier("verify_id_card_layout", "id", context.getPackageName()));
        verify_id_card_layout.setTag(Integer.valueOf(UserCenterPopupWindow.OPERATE_JUMP_ACCOUNT_VERIFY_ID_CARD));
        verify_id_card_layout.setOnClickListener(onClickListener);

        bind_phone_code_layout = accountManagerLayout.findViewById(getResources().getIdentifier("bind_phone_code_layout", "id", context.getPackageName()));

        bind_phone_code_layout.setOnClickListener(onClickListener);

        View update_password_layout = accountManagerLayout.findViewById(getResources()
                .getIdentifier("update_password_layout", "id", context.getPackageName()));
        update_password_layout.setTag(Integer.valueOf(UserCenterPopupWindow.OPERATE_JUMP_ACCOUNT_MODIFY_PASSWORD));
        update_password_layout.setOnClickListener(onClickListener);

        View quitAccount = accountManagerLayout.findViewById(getResources().getIdentifier("quitAccount", "id", context.getPackageName()));
        quitAccount.setTag(Integer.valueOf(UserCenterPopupWindow.OPERATE_JUMP_ACCOUNT_QUIT));
        quitAccount.setOnClickListener(onClickListener);

        bind_phone_tv = accountManagerLayout.findViewById(getResources().getIdentifier("bind_phone_tv", "id", context.getPackageName()));
        phone_number_tv = accountManagerLayout.findViewById(getResources().getIdentifier("phone_number_tv", "id", context.getPackageName()));

        // Must come last, because it writes to bind_phone_tv, phone_number_tv and
        // bind_phone_code_layout, which are only assigned above.
        initData();
    }
}
