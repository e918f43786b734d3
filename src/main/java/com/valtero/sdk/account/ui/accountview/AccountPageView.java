/*
 * Builds the account home panel: it inflates a layout by resource name, writes a fixed version and
 * contact line, and tags six rows with UserCenterPopupWindow operation codes for the shared
 * listener. It also keeps three text views for later updates. The title is the current account
 * uid. Callers refresh the panel through updateHotShow, which toggles a new-message dot against
 * the id set that AccountMsgView stores, and through updateNumberShow, which writes gift and
 * coupon counts; resetView itself does nothing.
 */
package com.valtero.sdk.account.ui.accountview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.valtero.sdk.UserCenterPopupWindow;
import com.valtero.sdk.YflService;
import com.valtero.sdk.account.api.AccountManager;
import com.valtero.sdk.account.response.AccountMessage;
import com.valtero.sdk.account.response.MessageList;
import com.valtero.sdk.common.storage.prefs.PrefsManager;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AccountPageView extends BaseAccountView {
    private TextView coupons_number_tv;
    private TextView gift_number_tv;
    private TextView new_msg_dot;

    public AccountPageView(Context context, OnClickListener onClickListener) {
        super(context);

        init(context, onClickListener);
    }


    private void init(Context context, OnClickListener onClickListener) {
        // Resource ids are looked up by name with getIdentifier, so a renamed layout or view id is
        // only caught at run time.
        View accountPageLayout = LayoutInflater.from(context).inflate(getResources().getIdentifier("ld_account_page", "layout", context.getPackageName()), this);
        TextView qqTv = (TextView) accountPageLayout.findViewById(getResources().getIdentifier("qq", "id", context.getPackageName()));
        qqTv.setText("当前版本: V1.2.5\t\tQQ群：123456789");

        // The tag tells the shared click listener which page to open.
        View msg_layout = accountPageLayout.findViewById(getResources().getIdentifier("msg_layout", "id", context.getPackageName()));
        msg_layout.setTag(Integer.valueOf(UserCenterPopupWindow.OPERATE_JUMP_ACCOUNT_MSG));
        msg_layout.setOnClickListener(onClickListener);

        View account_layout = accountPageLayout.findViewById(getResources().getIdentifier("account_layout", "id", context.getPackageName()));
        account_layout.setTag(Integer.valueOf(UserCenterPopupWindow.OPERATE_JUMP_ACCOUNT_ACCOUNT_MANAGER));
        account_layout.setOnClickListener(onClickListener);

        View gift_layout = accountPageLayout.findViewById(getResources().getIdentifier("gift_layout", "id", context.getPackageName()));
        gift_layout.setTag(Integer.valueOf(UserCenterPopupWindow.OPERATE_JUMP_ACCOUNT_GIFT_BAG));
        gift_layout.setOnClickListener(onClickListener);

        View coupons_layout = accountPageLayout.findViewById(getResources().getIdentifier("coupons_layout", "id", context.getPackageName()));
        coupons_layout.setTag(Integer.valueOf(UserCenterPopupWindow.OPERATE_JUMP_ACCOUNT_COUPONS));
        coupons_layout.setOnClickListener(onClickListener);

        View order_layout = accountPageLayout.findViewById(getResources().getIdentifier("order_layout", "id", context.getPackageName()));
        order_layout.setTag(Integer.valueOf(UserCenterPopupWindow.OPERATE_JUMP_ACCOUNT_ORDER));
        order_layout.setOnClickListener(onClickListener);

        View quitAccountPageView = accountPageLayout.findViewById(getResources().getIdentifier("quitAccountPageView", "id", context.getPackageName()));
        quitAccountPageView.setTag(Integer.valueOf(UserCenterPopupWindow.OPERATE_JUMP_ACCOUNT_CLOSE));
        quitAccountPageView.setOnClickListener(onClickListener);

        coupons_number_tv = accountPageLayout.findViewById(getResources().getIdentifier("coupons_number_tv", "id", context.getPackageName()));
        gift_number_tv = accountPageLayout.findViewById(getResources().getIdentifier("gift_number_tv", "id", context.getPackageName()));
        new_msg_dot = accountPageLayout.findViewById(getResources().getIdentifier("new_msg_dot", "id", context.getPackageName()));
        // Called to follow the base-class contract, but it is empty here. The counts and the dot
        // therefore stay as the layout defines them until updateNumberShow and updateHotShow are
        // called.
        resetView();
    }

    @Override
    public String getTitle() {
        return YflService.accountService.uid;
    }

    @Override
    public void resetView() {

    }

    public void updateHotShow(Context context) {
        // Hidden first, so every path that finds no new messages leaves the dot hidden.
        new_msg_dot.setVisibility(View.GONE);
        MessageList userInfo = AccountManager.getInstance().getUserInfo();
        if (userInfo != null && userInfo.type == 1 && userInfo.messages != null && userInfo.messages.size() > 0) {
            // When nothing has been saved under msgSet yet, every current message counts as new.
            Set stringSet = PrefsManager.getUserPrefs().getStringSet(context, "msgSet");
            if (stringSet != null) {
                Set set = new HashSet();
                for (AccountMessage msg : (List<AccountMessage>) userInfo.messages) {
                    set.add(String.valueOf(msg.id));
                }
                // Set equality ignores order but not content: a stored {"3","7"} against current
                // ids 3, 7, 9 differs, so the dot shows, while the same ids in any order keep it
                // hidden.
                if (!stringSet.equals(set)) {
                    new_msg_dot.setVisibility(View.VISIBLE);
                }
            } else {
                new_msg_dot.setVisibility(View.VISIBLE);
            }
        }
    }

    public void updateNumberShow(int packageCount, int couponCount) {
        // Zero blanks the label; any other value, negatives included, is shown with its unit
        // suffix, so 2 becomes "2 个".
        if (packageCount != 0) {
            gift_number_tv.setText(packageCount + " 个");
        } else {
            gift_number_tv.setText("");
        }
        if (couponCount != 0) {
            coupons_number_tv.setText(couponCount + " 张");
        } else {
            coupons_number_tv.setText("");
        }
    }
}
