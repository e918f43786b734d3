/*
 * Runs as a scheduled job. When a host can be reached, it reads every stored report from the
 * database and queues each one as an UploadTask on the local queue, where the local worker picks
 * it up. Rows are not removed here; the upload callback deletes each row after its attempt.
 */
package cn.dalvotor.control.reporter.upload;

import java.util.List;

import cn.dalvotor.commonsdk.log.Logger2;
import cn.dalvotor.control.reporter.storage.ReportDbManager;

class LocalDataLoader implements Runnable {
	private static final String TAG = "dalvotor_report";

	final LocalUploadWorker worker;
	
	LocalDataLoader(LocalUploadWorker worker) {
		this.worker = worker;
	}

	@Override
	public void run() {
		try {
			if(ReportManager.isNetworkAvailable()) { // 如果当前有网络，则开始上报
				// 查询本地数据库中是否有没有上报成功的数据
				List<ReportInfo> list = ReportDbManager.getInstance().queryAll();
				if(list == null || list.size() == 0) {
					Logger2.debug(TAG, "\u672c\u5730\u65e0\u6570\u636e");
					return;
				}
				
				// 把这些数据加入本地上报队列
				for (ReportInfo info : list) {
					UploadTask task = new UploadTask(info, worker.manager.callback);
					// put blocks while the local queue is full, which holds the scheduler thread
					// until the worker drains the queue.
					worker.manager.localQueue.put(task);
					
					Logger2.debug(TAG, "\u6dfb\u52a0\u4e00\u6761\u6570\u636e\u5230\u672c\u5730\u4e0a\u62a5\u961f\u5217");
				}
			} else {
				Logger2.error(TAG, "\u5f53\u524d\u65e0\u7f51\u7edc\uff0c\u7a0d\u540e\u4f1a\u7ee7\u7eed\u67e5\u8be2\u4e0a\u62a5\u672c\u5730\u6570\u636e");
			}
		} catch (Exception e) {
			Logger2.exception(TAG, e);
		}
	}
}
