/*
 * Runs the saved-credential login on a worker thread and passes the parsed result to the owning
 * view's shared login handling.
 */
package com.valtero.sdk.account.ui.stackview;

import android.os.AsyncTask;

import com.valtero.sdk.YflService;
import com.valtero.sdk.account.api.UserApiClient;
import com.valtero.sdk.account.response.LoginResult;

class LoginTask extends AsyncTask<Integer, Integer, String> {
    final LoginCompleteView owner;

    LoginTask(LoginCompleteView owner) {
        this.owner = owner;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(Integer... params) {
        // With no current account this returns null, which leads to completeAndContinue.
        if (YflService.accountService == null) {
            return null;
        }
        UserApiClient client = UserApiClient.getInstance(owner.activity);
        return client.loginSync(YflService.accountService.uid, YflService.accountService.token, null);
    }

    @Override
    protected void onPostExecute(String response) {
        if (response != null) {
            LoginResult loginResult = LoginResult.parse(response);
            if (loginResult != null) {
                loginResult.reservedL = YflService.accountService.uid;
                loginResult.reservedM = YflService.accountService.token;
                // Accounts with a phone are handled as source 0 and others as source 3. Neither is
                // 1 or 2, so handleLoginResult keeps the stored status.
                int loginType = loginResult.hasPhone ? 0 : 3;
                if (owner.handleLoginResult(owner.activity, loginType, loginResult, owner.changeAccountListener)) {
                    return;
                }
            }
        }
        // Reached when there is no response, when it parses to null, or when handleLoginResult
        // returns false.
        owner.completeAndContinue(owner.activity);
    }
}
