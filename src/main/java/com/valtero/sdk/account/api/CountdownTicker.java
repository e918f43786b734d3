/*
 * Runnable that advances the send-code countdown once per second, reposting itself on the button
 * until the shared counter runs out, then restoring the label, clickability and color.
 */
package com.valtero.sdk.account.api;

import android.graphics.Color;
import android.widget.TextView;

final class CountdownTicker implements Runnable {

    final TextView view;

    CountdownTicker(TextView textView) {
        this.view = textView;
    }

    @Override
    public void run() {

        // Pre-decrement: starting from 60, the first run shows 59s, and the run that reaches 0
        // stops reposting.
        if (--AccountHelper.countdownSeconds <= 0) {

            AccountHelper.countdownSeconds = 60;

            view.setText("获取验证码");
            view.setClickable(true);
            view.setTextColor(Color.parseColor("#3399ff"));

        } else {

            view.setText("已发送 (" + AccountHelper.countdownSeconds + "s)");
            view.postDelayed(this, 1000);
        }
    }

}
