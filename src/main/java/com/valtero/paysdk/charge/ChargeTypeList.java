package com.valtero.paysdk.charge;

import java.util.ArrayList;

class ChargeTypeList extends ArrayList {
	final ChargeActivity activity;

	ChargeTypeList(ChargeActivity activity) {
		super();
		this.activity = activity;
		add(Integer.valueOf(3));
		add(Integer.valueOf(4));
		add(Integer.valueOf(1));
		add(Integer.valueOf(2));
	}
}
