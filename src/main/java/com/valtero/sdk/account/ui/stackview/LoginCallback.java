/*
 * Handles the login reply requested by LoginView.submitLogin. It closes the progress dialog,
 * attaches the entered credentials to the parsed result and hands that result to the login view,
 * and in some cases it moves focus to the login button.
 */
package com.valtero.sdk.account.ui.stackview;

import android.app.Activity;
import android.app.Dialog;

import com.valtero.sdk.account.api.ApiCallBack;
import com.valtero.sdk.account.response.LoginResult;

class LoginCallback implements ApiCallBack {

    final Dialog progressDialog;
    final String username;
    final String password;

    LoginCallback(LoginView login,
                  Dialog progressDialog, String username, String password, Activity activity) {
        this.progressDialog = progressDialog;
        this.loginView = login;
        this.username = username;
        this.password = password;
        this.activity = activity;
    }

    Activity activity;

    final LoginView loginView;

    @Override
    public void onFinish(String responseText) {
        this.progressDialog.dismiss();
        LoginResult response = LoginResult.parse(responseText);
        // Only a parsed result is forwarded; reservedL and reservedM carry the typed username and
        // password along with it, and hasPhone selects mode 0 over 3.
        if (response != null) {
            response.reservedL = this.username;
            response.reservedM = this.password;
            this.loginView.handleLoginResult(activity,
                    response.hasPhone ? 0 : 3, response, this.loginView.clickListener);

        }
        // Focus goes to the login button when parsing gave null, or when the type is not 1 and
        // neither input has focus; for example, a type 0 result while no field is focused lands on
        // the button, and a type 1 result leaves focus alone.
        if ((response == null) ||
                ((response.type != 1) && (this.loginView.passwordInput != null)
                        && (this.loginView.usernameInput != null)
                        && (!this.loginView.passwordInput.hasFocus())
                        && (!this.loginView.usernameInput.hasFocus()))) {

            // The button is made focusable, in touch mode too, before requestFocus, because
            // requestFocus does nothing for a view that cannot take focus.
            this.loginView.loginButton.setFocusable(true);
            this.loginView.loginButton.setFocusableInTouchMode(true);
            this.loginView.loginButton.requestFocus();
        }
    }
}
