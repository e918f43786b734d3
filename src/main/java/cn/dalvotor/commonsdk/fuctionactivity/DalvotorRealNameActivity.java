/*
 * Collects a name and ID number and applies for real-name verification, reporting the outcome
 * through a static callback set by start(). The submit button's CommitClickListener validates the
 * input and posts message 0 to RealNameHandler. The handler starts a thread running
 * RealNameSubmitTask, which calls submitRealName, so the blocking ApiClient request runs off the
 * main thread. Success reports code 1 and closes the screen, failure toasts the server message
 * through ErrorToastRunnable, and a back press reports code -1.
 */
package cn.dalvotor.commonsdk.fuctionactivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.dalvotor.commonsdk.api.CommonSdkRealNameCallBack;
import cn.dalvotor.commonsdk.entry.ResultInfo;
import cn.dalvotor.commonsdk.log.Logger2;
import cn.dalvotor.control.api.ApiClient;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实名认证
 *
 */
public class DalvotorRealNameActivity extends Activity{

	/**
	 * Static so start() can set it before any instance exists; each start() replaces the previous
	 * callback, and while it is null results are simply not reported.
	 */
	private static CommonSdkRealNameCallBack callback;

	private Button commitButton;
	EditText idNumberInput;
	EditText nameInput;

	/**
	 * Created during construction, so the handler is tied to the looper of the thread that builds
	 * the activity, and RealNameHandler's messages are handled there.
	 */
	Handler handler = new RealNameHandler(this);

	private void initViews() {
		// Views are resolved by resource name at runtime, so the layout named in onCreate must
		// define these three ids.
		commitButton = (Button) findViewById(getResources().getIdentifier("dalvotor_real_name_add_commit", "id", getPackageName()));
		idNumberInput = (EditText) findViewById(getResources().getIdentifier("dalvotor_real_name_add_id_number", "id", getPackageName()));
		nameInput = (EditText) findViewById(getResources().getIdentifier("dalvotor_real_name_add_name", "id", getPackageName()));

		commitButton.setOnClickListener(new CommitClickListener(this));

	}

	public static void start(Activity activity, CommonSdkRealNameCallBack sdkCallBack) {
		callback = sdkCallBack;
		activity.startActivity(new Intent(activity, DalvotorRealNameActivity.class));
	}

	/**
	 * Called on the worker thread started by RealNameHandler; the request always sends mode "1"
	 * plus the current field texts.
	 */
	final void submitRealName() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("mode", "1");
		params.put("real_name", nameInput.getText().toString());
		params.put("id_number", idNumberInput.getText().toString());
		ResultInfo info = ApiClient.getInstance(this).realNameApply(params);

		Logger2.log(info.toString());
		// A response code of 0 counts as success and is reported to the callback as
		// {"code":1,"msg":...}; any other code goes to the error toast.
		if (info.code == 0) {

			//回调实名认证结果

			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("code", 1);
				jsonObject.put("msg", "已实名认证");
				if (callback != null)
					callback.OnRealNameResult(jsonObject);

			} catch (JSONException e) {
				e.printStackTrace();
			}

			finish();
		} else {
			// The toast is posted to the UI thread because this method runs on the worker thread.
			runOnUiThread(new ErrorToastRunnable(this, info.msg));

		}
	}

	public void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onBackPressed() {
		//回调取消实名认证

		JSONObject jsonObject = new JSONObject();
		try {

			// Cancellation is reported as code -1, the counterpart of the code 1 sent on success.
			jsonObject.put("code", -1);
			jsonObject.put("msg", "取消实名认证");
			if (callback != null)
				callback.OnRealNameResult(jsonObject);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		finish();
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is looked up by name like the views in initViews, so a resource with this
		// name must exist in the host package.
		setContentView(getResources().getIdentifier("dalvotor_commonsdk_realname", "layout", getPackageName()));
		initViews();
	}
}
