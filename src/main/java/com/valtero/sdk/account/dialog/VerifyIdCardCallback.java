/*
 * Handles the server reply to an identity-verification request.
 */
package com.valtero.sdk.account.dialog;

import com.valtero.sdk.YflService;
import com.valtero.sdk.account.api.ApiCallBack;
import com.valtero.sdk.account.response.ApiResult;
import com.valtero.sdk.common.util.ToastUitl;

class VerifyIdCardCallback implements ApiCallBack {

    final VerifyIdCardClickListener lis;
    final String name;
    final String idCard;

    VerifyIdCardCallback(VerifyIdCardClickListener lis, String name, String idCard) {
        this.lis = lis;
        this.name = name;
        this.idCard = idCard;
    }

    @Override
    public void onFinish(String content) {
        ApiResult result = ApiResult.parse(content, "verify");
        // On type 1 the entered name and id go into the shared account info's gameId and channel
        // fields, and the dialog closes with verified set, which in mode 1 makes the dismiss
        // listener repeat the login.
        if (result.type == 1) {
            YflService.accountService.gameId = name;
            YflService.accountService.channel = idCard;
            lis.owner.verified = true;
            lis.owner.dismiss();
        }
        // The reply's message is shown for both success and failure.
        ToastUitl.ToastMessage(lis.owner.activity, result.info);
    }
}
