/*
 * Handles the response to the repeated login that starts after a successful identity check.
 */
package com.valtero.sdk.account.dialog;

import com.valtero.sdk.LoginActivity;
import com.valtero.sdk.account.api.ApiCallBack;
import com.valtero.sdk.account.response.LoginResult;
import com.valtero.sdk.common.util.ToastUitl;

class LoginResultCallback implements ApiCallBack {
    final LoginPromptDismissListener lis;

    LoginResultCallback(LoginPromptDismissListener lis) {
        this.lis = lis;
    }

    @Override
    public void onFinish(String content) {
        LoginResult loginResult = LoginResult.parse(content);
        if (loginResult != null) {
            // These are copied from the earlier result so that the new result carries the same
            // values as the first login.
            loginResult.reservedL = lis.result.reservedL;
            loginResult.reservedM = lis.result.reservedM;
            // State 0 when the account has a phone and 3 otherwise; for example, hasPhone false
            // gives 3.
            int state = loginResult.hasPhone ? 0 : 3;
            lis.owner.handleLoginResult(lis.owner.activity, state, loginResult, lis.listener);
        } else {
            ToastUitl.showSingleToast(lis.owner.activity, "登录失败，请重新登录！");
            if (lis.owner.activity instanceof LoginActivity) {
                lis.owner.activity.finish();
            } else {
                lis.owner.dismiss();
            }
        }
    }
}
