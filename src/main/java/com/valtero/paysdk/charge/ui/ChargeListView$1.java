package com.valtero.paysdk.charge.ui;

import android.view.View;

import com.valtero.sdk.YflService;
import com.valtero.sdk.common.util.ActionHandler;

class ChargeListView$1 implements View.OnClickListener {
    final ChargeListView this$0;

    ChargeListView$1(ChargeListView chargeListView) {
        this$0 = chargeListView;
    }

    @Override
    public void onClick(View v) {
        ActionHandler.openLink(this$0.mContext, "1", YflService.initResponse.downloadUrl);
    }
}
