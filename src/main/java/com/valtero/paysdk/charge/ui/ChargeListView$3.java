package com.valtero.paysdk.charge.ui;

import android.view.View;

import com.valtero.paysdk.charge.callback.ChargeCallback;

class ChargeListView$3 implements View.OnClickListener {
		final ChargeListView this$0;
		final ChargeCallback val$onItemClick;

		ChargeListView$3(ChargeListView chargeListView, ChargeCallback onItemClick) {
			this.this$0 = chargeListView;
			this.val$onItemClick = onItemClick;
		}

		@Override
        public void onClick(View v) {
			this.val$onItemClick.onStatusCode(6);
		}
	}
