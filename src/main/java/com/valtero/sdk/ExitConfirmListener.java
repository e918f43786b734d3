/*
 * Reports a confirmed exit by calling the ExitCallBack with code 0 and an empty message; the
 * cancel path in ExitCancelListener reports 1 instead.
 */
package com.valtero.sdk;

import com.valtero.sdk.account.api.ExitCallBack;
import com.valtero.sdk.account.dialog.ExitConfirmCallback;

final class ExitConfirmListener implements ExitConfirmCallback {
	final SdkApiImpl sdkApi;
	final ExitCallBack callback;

	ExitConfirmListener(SdkApiImpl sdkApi, ExitCallBack exitCallBack) {
		this.sdkApi = sdkApi;
		this.callback = exitCallBack;
	}

	@Override
	public void onConfirm() {
		callback.onFinish(0, "");
	}
}
