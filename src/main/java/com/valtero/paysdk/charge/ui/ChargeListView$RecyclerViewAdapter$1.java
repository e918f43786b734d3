package com.valtero.paysdk.charge.ui;

import android.view.View;

import com.valtero.sdk.common.util.ToastUitl;

class ChargeListView$RecyclerViewAdapter$1 implements View.OnClickListener {
        final ChargeListView$RecyclerViewAdapter this$1;
        final int val$type;

        ChargeListView$RecyclerViewAdapter$1(ChargeListView$RecyclerViewAdapter adapter, int type) {
            this$1 = adapter;
            val$type = type;
        }

        @Override
        public void onClick(View v) {
            if (val$type == 1) {
                if (!ChargeListView.isAppInstall(this$1.this$0.mContext, "com.tencent.mm")) {
                    ToastUitl.ToastMessage(this$1.this$0.mContext, "您目前没有安装微信，请使用扫码支付！");
                    return;
                }
            }
            if (this$1.onItemClick != null)
                this$1.onItemClick.onStatusCode(val$type);
        }
    }
