/*
 * Per-row click handler that forwards the payment type to the adapter's callback, first requiring
 * the WeChat app for type 1.
 */
package com.valtero.paysdk.charge.ui;

import android.view.View;

import com.valtero.sdk.common.util.ToastUitl;

class ChargeTypeClickListener implements View.OnClickListener {
        final ChargeTypeAdapter adapter;
        final int type;

        ChargeTypeClickListener(ChargeTypeAdapter adapter, int type) {
            this.adapter = adapter;
            this.type = type;
        }

        @Override
        public void onClick(View v) {
            if (type == 1) {
                // Type 1 is stopped with a toast when the com.tencent.mm package is missing,
                // pointing the user to the QR options instead.
                if (!ChargeListView.isAppInstall(adapter.listView.mContext, "com.tencent.mm")) {
                    ToastUitl.ToastMessage(adapter.listView.mContext, "您目前没有安装微信，请使用扫码支付！");
                    return;
                }
            }
            // A null callback makes the click a no-op after the install check.
            if (adapter.onItemClick != null)
                adapter.onItemClick.onChargeTypeChosen(type);
        }
    }
