/*
 * Submits the login form when Enter is pressed in either login field.
 */
package com.valtero.sdk.account.ui.stackview;

import android.view.KeyEvent;
import android.widget.TextView;

class LoginEnterKeyListener implements TextView.OnEditorActionListener {
    LoginEnterKeyListener(LoginView loginView) {
        this.owner = loginView;
    }

    final LoginView owner;

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // IME actions without a key event, other keys, and a missing or finishing activity return
        // false and are left to the default editor handling.
        if ((event == null) || (event.getKeyCode() != KeyEvent.KEYCODE_ENTER)
                || (this.owner.activity == null)
                || (this.owner.activity.isFinishing())) {
            return false;
        }
        // Only key-down submits, but key-up also returns true, so one Enter press sends one login.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            this.owner.submitLogin(this.owner.activity);
        }
        return true;
    }
}
