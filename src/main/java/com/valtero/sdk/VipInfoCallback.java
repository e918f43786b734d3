/*
 * Parses a VIP response body and stores its info text in the user-center popup's mVipInfoText
 * field, replacing any earlier value.
 */
package com.valtero.sdk;

import com.valtero.sdk.account.api.ApiCallBack;
import com.valtero.sdk.account.response.VipResult;

class VipInfoCallback implements ApiCallBack {

    final UserCenterPopupWindow popupWindow;

    VipInfoCallback(UserCenterPopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public void onFinish(String responseBody) {
        VipResult vipResult = VipResult.parse(responseBody);
        popupWindow.mVipInfoText = vipResult.info;
    }
}
