package com.valtero.sdk.account.dialog;

import com.valtero.sdk.LoginActivity;
import com.valtero.sdk.account.api.ApiCallBack;
import com.valtero.sdk.account.response.LoginResult;
import com.valtero.sdk.common.util.ToastUitl;

class LoginResultCallback implements ApiCallBack {
    final LoginPromptDismissListener lis;

    LoginResultCallback(LoginPromptDismissListener l) {
        lis = l;
    }

    @Override
    public void onFinish(String content) {
        LoginResult r2 = LoginResult.parse(content);
        if (r2 != null) {
            r2.reservedL = lis.result.reservedL;
            r2.reservedM = lis.result.reservedM;
            int state = r2.hasPhone ? 0 : 3;
            lis.owner.handleLoginResult(lis.owner.activity, state, r2, lis.listener);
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
