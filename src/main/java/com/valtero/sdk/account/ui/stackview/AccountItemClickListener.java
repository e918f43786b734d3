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
        if (this.owner.savedAccounts != null) {
            KeyValue savedAccount = (KeyValue) this.owner.savedAccounts.get(position);
            String u = savedAccount.key;
            String p = savedAccount.value;
            this.owner.usernameInput.setText(u);
            this.owner.passwordInput.setText(p);
            this.owner.accountPopup.dismiss();
        }
    }
}
