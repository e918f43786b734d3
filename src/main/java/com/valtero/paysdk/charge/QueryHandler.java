/*
 * Polls the charge result on the query thread. Message 0 queries the server; once a reply parses
 * with state 0 it posts SuccessNotifier to the callback handler and stops, and otherwise it
 * retries after one second. Message 1 removes pending polls, which ends the loop.
 */
package com.valtero.paysdk.charge;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.valtero.paysdk.charge.api.ChargeClient;
import com.valtero.paysdk.charge.response.TransactionResponse;

class QueryHandler extends Handler {
	final QueryScheduler owner;
	final ChargeParams request;
	final Handler callback;

	QueryHandler(QueryScheduler owner, Looper looper, ChargeParams request, Handler callback) {
		super(looper);
		this.owner = owner;
		this.request = request;
		this.callback = callback;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case 0:
			// Clears queued polls so that only one retry chain runs.
			owner.queryHandler.removeMessages(0);
			String response = ChargeClient.getInstance(owner.activity).queryChargeResult(request);
			if (response != null) {
				TransactionResponse queryResult = TransactionResponse.parse(response);
				if (queryResult != null && queryResult.state == 0) {
					callback.post(new SuccessNotifier(this));
					return;
				}
			}
			owner.queryHandler.sendEmptyMessageDelayed(0, 1000L);
			break;
		case 1:
			owner.queryHandler.removeMessages(0);
			break;
		}
	}
}
