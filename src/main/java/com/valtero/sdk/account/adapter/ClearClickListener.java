/*
 * Handles a click on a row's clear button: removes that account from the saved-user file and from
 * the adapter's list, refreshes the list, and fires the empty callback when nothing remains.
 */
package com.valtero.sdk.account.adapter;

import android.view.View;

import com.valtero.sdk.account.api.SessionManager;
import com.valtero.sdk.account.response.KeyValue;

class ClearClickListener implements android.view.View.OnClickListener {
	final AccountListAdapter adapter;
	final int position;

	ClearClickListener(AccountListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;

	}

	@Override
	public void onClick(View view) {
		if (adapter.accounts != null && !adapter.accounts.isEmpty()) {
			// The key is read before the in-memory remove, which would shift later items into this
			// position.
			SessionManager.getInstance().removeUser(((KeyValue) adapter.accounts.get(position)).key);
			adapter.accounts.remove(position);
			adapter.notifyDataSetChanged();
			if (adapter.accounts.isEmpty() && adapter.emptyListener != null)
				adapter.emptyListener.onEmpty();
		}
	}
}
