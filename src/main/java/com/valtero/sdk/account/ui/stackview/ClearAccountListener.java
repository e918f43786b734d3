/*
 * Callback that the login view registers on the saved-account adapter; when it reports an empty
 * list, both login inputs are cleared and the account drop-down is closed.
 */
package com.valtero.sdk.account.ui.stackview;

import com.valtero.sdk.account.adapter.AccountClearCallback;

class ClearAccountListener implements AccountClearCallback {
    ClearAccountListener(LoginView loginView) {
        this.owner = loginView;
    }

    final LoginView owner;

    @Override
    public void onEmpty() {
        this.owner.usernameInput.setText("");
        this.owner.passwordInput.setText("");
        this.owner.accountPopup.dismiss();
    }
}
