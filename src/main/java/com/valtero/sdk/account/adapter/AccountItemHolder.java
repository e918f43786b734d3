/*
 * Holds one account row's username and clear-button views, so a recycled row can skip looking them
 * up again.
 */
package com.valtero.sdk.account.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class AccountItemHolder {
  final AccountListAdapter adapter;
	TextView usernameView;
	ImageView clearView;

	AccountItemHolder(AccountListAdapter adapter) {
		this.adapter = adapter;
	}
}
