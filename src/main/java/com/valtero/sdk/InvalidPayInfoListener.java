/*
 * Adapts a dialog action to the game's pay callback: when the action fires, it reports code -1
 * with four empty strings.
 */
package com.valtero.sdk;

import com.valtero.sdk.account.api.PayCallback;
import com.valtero.sdk.account.dialog.ActionCallback;

final class InvalidPayInfoListener implements ActionCallback {
	final SdkApiImpl sdkApi;
    final PayCallback callback;

    InvalidPayInfoListener(SdkApiImpl sdkApi, PayCallback callback) {
        this.sdkApi = sdkApi;
        this.callback = callback;
    }

    @Override
    public void onAction() {
        // callback is dereferenced without a null check, so it must be non-null.
        callback.callback(-1, "", "", "", "");
    }
}
