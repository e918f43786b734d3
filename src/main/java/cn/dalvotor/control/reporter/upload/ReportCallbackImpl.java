/*
 * Turns each upload result into database changes. A result of 0 means success; any other value
 * keeps the report for a later retry.
 */
package cn.dalvotor.control.reporter.upload;

import cn.dalvotor.commonsdk.log.Logger2;
import cn.dalvotor.control.reporter.storage.ReportDbHelper;
import cn.dalvotor.control.reporter.storage.ReportDbManager;

/**
 * 上报任务的回调实现
 */
class ReportCallbackImpl implements ReportCallback {
	private static final String TAG = "dalvotor_report";
	
	final ReportManager manager;
	
	ReportCallbackImpl(ReportManager manager) {
		this.manager = manager;
	}

	@Override
	public void onReportResult(int result, ReportInfo info) {
		// The delete runs for every result. A fresh report still has reportId 0, which matches no
		// row because AUTOINCREMENT IDs start at 1.
		ReportDbManager.getInstance().delete(ReportDbHelper.BASE_DATA, info.getReportId()); // 从数据库中删除该条数据
		
		// 如果上报失败则存入本地数据库等待上报
		if(result == 0) {
			Logger2.info(TAG, "\u4e0a\u62a5\u6210\u529f info:"+info.getCode());
		} else {
			// Re-inserting gives the report a new _id, so the next periodic load queues it again.
			ReportDbManager.getInstance().insert(info);
		}
	}
}
