/*
 * Click handler for the coupons entry: every click sends event code 106 to the ChargeCallback
 * given at construction, whatever view was clicked, without touching the held list view.
 */
package com.valtero.paysdk.charge.ui;

import android.view.View;

import com.valtero.paysdk.charge.callback.ChargeCallback;

class CouponsClickListener implements View.OnClickListener {
		final ChargeListView listView;
		final ChargeCallback onItemClick;

		CouponsClickListener(ChargeListView chargeListView, ChargeCallback onItemClick) {
			this.listView = chargeListView;
			this.onItemClick = onItemClick;
		}

		@Override
        public void onClick(View v) {
			this.onItemClick.onEvent(106);
		}
	}
