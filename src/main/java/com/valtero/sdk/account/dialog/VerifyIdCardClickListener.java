/*
 * Submit handler for LoginPromptView: it reads the typed name and id number, checks them locally,
 * and only then sends the verification request.
 */
package com.valtero.sdk.account.dialog;

import android.view.View;
import android.widget.EditText;

import com.valtero.sdk.account.api.UserApiClient;
import com.valtero.sdk.account.response.AccountInfo;
import com.valtero.sdk.common.util.ActionHandler;

class VerifyIdCardClickListener implements View.OnClickListener {

    final LoginPromptView owner;
    final EditText nameInput;
    final EditText idCardInput;
    /**
     * Captured at construction, so the username and avatar sent come from the account info present
     * when the view was built.
     */
    final AccountInfo accountInfo;

    VerifyIdCardClickListener(LoginPromptView owner, EditText nameInput, EditText idCardInput, AccountInfo accountInfo) {
        this.owner = owner;
        this.nameInput = nameInput;
        this.idCardInput = idCardInput;
        this.accountInfo = accountInfo;
    }

    @Override
    public void onClick(View v) {
        String name = nameInput.getText().toString();
        String idCard = idCardInput.getText().toString();
        // Input that fails the local check sends no request and leaves the dialog open.
        if (ActionHandler.checkIdentity(owner.activity, idCard, name)) {
            UserApiClient.getInstance(owner.activity).verifyIdCard(accountInfo.username, accountInfo.avatarUrl, idCard, name, new VerifyIdCardCallback(this, name, idCard));
        }
    }
}
