/*
 * Sends one report as string parameters to the error-log URL and reads the integer "code" field
 * from the JSON reply as the result.
 */
package cn.dalvotor.control.reporter.upload;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import cn.dalvotor.commonsdk.log.Logger2;
import cn.dalvotor.control.UrlConfig;
import cn.dalvotor.control.reporter.http.HttpHelper;

/**
 * 数据项上报任务类
 */
public class UploadTask implements Runnable {
	private static final String TAG = "dalvotor_report";
	
	/** 上报数据 */
	private ReportInfo info;
	
	/** 结果回调方法 */
	private ReportCallback callback;
	
	/** 结果 */
	private int resultCode = -1;
	
	public UploadTask(ReportInfo info, ReportCallback callback) {
		this.info = info;
		this.callback = callback;
	}
	
	@Override
	public void run() {
		try {
			Map<String, String> params = new HashMap<String, String>();
			params.put("user_id", info.getUserId());
			params.put("code", ""+info.getCode());
			params.put("msg", info.getMessage());
			params.put("exception", info.getException());
			params.put("extend", info.getExtend());
			
			String result = HttpHelper.encodeRequest(UrlConfig.errorLogUrl, params);

			Logger2.info(TAG, "result=" + result);

			// A reply that is not a JSON object, or that has no integer "code", throws here and
			// lands in the catch, leaving resultCode at -1.
			JSONObject jsonObject = new JSONObject(result);
			this.resultCode = jsonObject.getInt("code");
		} catch (Exception e) {
			Logger2.exception(TAG, e);
		} finally {
			// The finally block calls back in every case. A failed attempt therefore still reports
			// -1, and the manager's callback stores the report again.
			callback.onReportResult(resultCode, info);
		}
	}
}
