/*
 * Shows a modal identity-check dialog over an activity and routes the outcome through helper
 * listeners. The submit button hands the name and id inputs to VerifyIdCardClickListener. When the
 * check succeeds, VerifyIdCardCallback sets verified and dismisses the dialog, and
 * LoginPromptDismissListener reacts to every dismiss using the state passed in here. State 2 also
 * shows a close icon.
 */
package com.valtero.sdk.account.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valtero.sdk.YflService;
import com.valtero.sdk.account.response.AccountInfo;
import com.valtero.sdk.account.response.LoginResult;
import com.valtero.sdk.account.ui.stackview.BaseView;
import com.valtero.sdk.common.util.ResourceUtil;
import com.valtero.sdk.common.util.ToastUitl;

public class LoginPromptView extends BaseView {

    private Dialog dialog;
    Activity activity;
    /**
     * Set only by VerifyIdCardCallback on success; the dismiss listener reads it to choose between
     * repeating the login and aborting.
     */
    boolean verified = false;

    public LoginPromptView(Activity act, int state, final LoginResult result, final View.OnClickListener lis, final DismissCallback callback) {
        super(act);
        activity = act;
        // A null or finishing activity is replaced by the service's activity so that the dialog is
        // not built on a finishing activity.
        if (act == null || act.isFinishing())
            activity = YflService.getActivity();


        final AccountInfo info = YflService.accountService;
        // Without account info the constructor only shows a toast and returns, leaving dialog null
        // so that dismiss does nothing.
        if (info == null) {
            ToastUitl.ToastMessage(activity, "登录数据出错！");
            return;
        }

        View view = LayoutInflater.from(activity).inflate(ResourceUtil.getResId(activity, "layout", "ld_login_verify_id_card"), null);
        EditText name = view.findViewById(ResourceUtil.getResId(activity, "id", "ld_login_account_verify_name"));
        EditText idCard = view.findViewById(ResourceUtil.getResId(activity, "id", "ld_login_account_verify_id_card"));
        Button submit = view.findViewById(ResourceUtil.getResId(activity, "id", "ld_login_account_verify_submit"));
        submit.setOnClickListener(new VerifyIdCardClickListener(this, name, idCard, info));

        dialog = new Dialog(activity, ResourceUtil.getResId(activity, "style", "package_code_dialog_shadow"));
        // Neither the back key nor an outside touch closes it, so it ends through a verify
        // success, the close icon or a dismiss call.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        dialog.setOnDismissListener(new LoginPromptDismissListener(this, callback, state, result, lis));
        if (state == 2) {
            ImageView iv_package_close_dialog_img = view.findViewById(ResourceUtil.getResId(activity, "id", "close_dialog_img"));
            iv_package_close_dialog_img.setVisibility(View.VISIBLE);
            iv_package_close_dialog_img.setOnClickListener(new CloseClickListener(this));
        }
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
