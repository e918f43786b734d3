/*
 * Shows the agreement layout and wires its back control to a caller's click listener, with a tag
 * chosen by which agreement link opened the view.
 */
package com.valtero.sdk.account.ui.stackview;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.valtero.sdk.common.util.ResourceUtil;

public class AgreementView extends BaseView {

    public AgreementView(Activity activity, View.OnClickListener listener) {
        super(activity, "ld_account_agreement");

    }

    /**
     * sourceId is compared with two ids looked up by name: the phone link gives tag 8 and the user
     * link gives tag 6. If it matches neither, the back control keeps its current tag but still
     * gets the listener.
     */
    public void setAgreementClickListener(Activity activity, View.OnClickListener listener, int sourceId) {
        LinearLayout accountBack = rootView.findViewById(ResourceUtil.getResourceId(activity, "id", "account_back"));
        if (sourceId == ResourceUtil.getResourceId(activity, "id", "register_phone_show_agreement")) {
            accountBack.setTag(8);
        } else if (sourceId == ResourceUtil.getResourceId(activity, "id", "register_user_show_agreement")) {
            accountBack.setTag(6);
        }
        accountBack.setOnClickListener(listener);
    }
}
