/*
 * Holds the charge type codes 3, 4, 1, 2 in that order, the same values PaymentThread switches on.
 */
package com.valtero.paysdk.charge;

import java.util.ArrayList;

class ChargeTypeList extends ArrayList {
	final ChargeActivity activity;

	ChargeTypeList(ChargeActivity activity) {
		super();
		this.activity = activity;
		add(3);
		add(4);
		add(1);
		add(2);
	}
}
