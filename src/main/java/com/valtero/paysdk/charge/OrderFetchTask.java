/*
 * Fetches the server order for the activity's payParams away from the UI thread. onPreExecute
 * shows a progress dialog, doInBackground calls requestCharge, and onPostExecute dismisses the
 * dialog and either shows the activity's list view or reports an error.
 */
package com.valtero.paysdk.charge;

import android.app.Dialog;
import android.os.AsyncTask;

import com.valtero.paysdk.charge.api.ChargeClient;
import com.valtero.sdk.common.util.DialogHelper;

class OrderFetchTask extends AsyncTask<Integer, Integer, String> {
	final ChargeActivity activity;
	Dialog progressDialog;

	OrderFetchTask(ChargeActivity activity) {
		this.activity = activity;
	}

	protected String fetchOrder(Integer... params) {
		// Without payParams the result is null, which handleOrderResult then reports as a network
		// failure.
		if (activity.payParams == null)
			return null;
		return ChargeClient.getInstance(activity).requestCharge(activity.payParams);
	}

	protected void handleOrderResult(String result) {
		progressDialog.dismiss();
		// A null or empty reply counts as a network failure; a parsed result goes on to the list
		// view only when it is non-null with code 0, and any other code gives the server order
		// error.
		if (result == null || "".equals(result)) {
			activity.onPayErrorMessage("网络连接失败，请检查网络设置");
		} else {
			activity.payParams.result = ChargeClient.getInstance(activity).parseQueryResponse(result);
			if (activity.payParams.result != null && (activity.payParams.result.code == 0)) {
				activity.showView(activity.getListView());
			} else
				activity.onPayErrorMessage("服务器订单错误！");
		}
	}

	@Override
	protected String doInBackground(Integer[] params) {
		return this.fetchOrder(params);
	}

	@Override
	protected void onPostExecute(String s) {
		this.handleOrderResult(s);
	}

	@Override
	protected void onPreExecute() {
		progressDialog = DialogHelper.showProgress(activity, "正在获取订单", false);
		super.onPreExecute();
	}
}
