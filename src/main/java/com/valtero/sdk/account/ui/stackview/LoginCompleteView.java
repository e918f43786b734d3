/*
 * Shows the saved account and a spinner, then logs in again with the stored credentials. The
 * constructor posts DelayedLoginRunnable to run 1.5 seconds later, and it starts a LoginTask only
 * if cancel or completeAndContinue has not set the cancelled flag. LoginTask reads activity and
 * changeAccountListener from this view.
 */
package com.valtero.sdk.account.ui.stackview;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtero.sdk.YflService;
import com.valtero.sdk.common.util.ResourceUtil;

import java.util.concurrent.Executors;

public class LoginCompleteView extends BaseView {
    View.OnClickListener changeAccountListener;
    Activity activity;

    private boolean cancelled;
    private AsyncTask loginTask;

    public LoginCompleteView(Activity activity, View.OnClickListener listener) {
        super(activity, "ld_login_complete");
        this.changeAccountListener = listener;
        this.activity = activity;
        bindViews(activity, listener);

        // Auto-login with saved credentials after a delay
        rootView.postDelayed(new DelayedLoginRunnable(this, activity), 1500L);
    }

    private void bindViews(Activity activity, View.OnClickListener listener) {
        TextView usernameDisplay = rootView.findViewById(ResourceUtil.getResourceId(activity, "id", "login_account_username"));
        // YflService.accountService must be set before this view is built.
        usernameDisplay.setText(YflService.accountService.uid);

        ImageView loadingImg = rootView.findViewById(ResourceUtil.getResourceId(activity, "id", "loading_img"));
        ((AnimationDrawable) loadingImg.getDrawable()).start();

        TextView changeAccountView = rootView.findViewById(ResourceUtil.getResourceId(activity, "id", "login_change_account"));
        changeAccountView.setTag(1);
        changeAccountView.setOnClickListener(listener);
    }

    /**
     * Set before the delay ends, the flag stops the task from being created at all; a task already
     * running is cancelled with interruption.
     */
    public void cancel() {
        cancelled = true;
        if (loginTask != null) {
            loginTask.cancel(true);
        }
    }

    public void startLoginTask(Activity activity) {
        if (!cancelled) {
            loginTask = new LoginTask(this);
            loginTask.executeOnExecutor(Executors.newCachedThreadPool(), new Integer[0]);
        }
    }

    /**
     * Stops any login, clears sdkReady and sends a synthetic tag-11 click to the change-account
     * listener.
     */
    public void completeAndContinue(Activity activity) {
        cancelled = true;
        if (loginTask != null) {
            loginTask.cancel(true);
        }
        YflService.sdkReady = false;
        View dummyView = new View(activity);
        dummyView.setTag(11);
        dummyView.setOnClickListener(changeAccountListener);
        dummyView.performClick();
    }
}
