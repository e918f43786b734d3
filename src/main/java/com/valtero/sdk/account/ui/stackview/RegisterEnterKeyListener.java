/*
 * Submits the registration form when Enter is pressed in any of its three input fields.
 */
package com.valtero.sdk.account.ui.stackview;

import android.view.KeyEvent;
import android.widget.TextView;

class RegisterEnterKeyListener implements TextView.OnEditorActionListener {
    RegisterEnterKeyListener(RegisterView registerView) {
        this.owner = registerView;
    }

    final RegisterView owner;

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Non-Enter keys, IME actions without a key event, and a missing or finishing activity
        // return false and fall through to default handling.
        if ((event == null) || (event.getKeyCode() != KeyEvent.KEYCODE_ENTER)
                || (this.owner.activity == null)
                || (this.owner.activity.isFinishing())) {
            return false;
        }
        // Only key-down submits; returning true on key-up as well keeps one press from being
        // handled twice.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            this.owner.submitRegister(this.owner.activity);
        }
        return true;
    }
}
