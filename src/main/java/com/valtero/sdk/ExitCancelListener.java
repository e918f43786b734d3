/*
 * Reports that the user backed out of the exit dialog by calling the ExitCallBack with code 1;
 * showExitView pairs it with ExitConfirmListener, which reports 0.
 */
package com.valtero.sdk;

import com.valtero.sdk.account.api.ExitCallBack;
import com.valtero.sdk.account.dialog.ExitCancelCallback;

final class ExitCancelListener implements ExitCancelCallback {
	final SdkApiImpl sdkApi;
	final ExitCallBack callback;

	ExitCancelListener(SdkApiImpl sdkApi, ExitCallBack callback) {
		this.sdkApi = sdkApi;
		this.callback = callback;
	}

	@Override
	public void onCancel() {
		callback.onFinish(1, "");
	}
}
