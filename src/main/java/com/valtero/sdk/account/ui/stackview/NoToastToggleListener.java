/*
 * Lets a tap on the completion page's reminder label flip its no-reminder checkbox, as if the box
 * itself had been tapped.
 */
package com.valtero.sdk.account.ui.stackview;

import android.view.View;

class NoToastToggleListener implements View.OnClickListener {
    NoToastToggleListener(AccountCompleteView completeView) {
        this.completeView = completeView;
    }

    final AccountCompleteView completeView;

    @Override
    public void onClick(View v) {
        completeView.noToastCheck.setChecked(!completeView.noToastCheck.isChecked());
    }
}
