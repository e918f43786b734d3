/*
 * Handles the start-game button: a ticked no-reminder box sets the current account's status to 1,
 * then AccountHelper.onLoginSuccess runs with a null second argument.
 */
package com.valtero.sdk.account.ui.stackview;

import android.app.Activity;
import android.view.View;

import com.valtero.sdk.YflService;
import com.valtero.sdk.account.api.AccountHelper;

class StartGameClickListener implements View.OnClickListener {
    StartGameClickListener(AccountCompleteView completeView, Activity activity) {
        this.completeView = completeView;
        this.activity = activity;
    }

    final AccountCompleteView completeView;
    final Activity activity;

    @Override
    public void onClick(View v) {
        if (this.completeView.noToastCheck.isChecked()) {
            // Requires YflService.accountService to be set whenever the box is ticked.
            YflService.accountService.status = 1;
        }
        AccountHelper.onLoginSuccess(this.activity, null);
    }
}
