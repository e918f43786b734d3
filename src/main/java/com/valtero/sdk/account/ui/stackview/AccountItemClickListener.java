/*
 * Fills the login form from the saved account the user taps in the account drop-down, then closes
 * the drop-down.
 */
package com.valtero.sdk.account.ui.stackview;

import android.view.View;
import android.widget.AdapterView;

import com.valtero.sdk.account.response.KeyValue;

class AccountItemClickListener implements AdapterView.OnItemClickListener {
    AccountItemClickListener(LoginView loginView) {
        this.owner = loginView;
    }

    final LoginView owner;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With no saved list the tap is ignored and the popup stays open.
        if (this.owner.savedAccounts != null) {
            // Each entry is a KeyValue whose key goes to the username field and whose value goes
            // to the password field.
            KeyValue savedAccount = (KeyValue) this.owner.savedAccounts.get(position);
            this.owner.usernameInput.setText(savedAccount.key);
            this.owner.passwordInput.setText(savedAccount.value);
            this.owner.accountPopup.dismiss();
        }
    }
}
