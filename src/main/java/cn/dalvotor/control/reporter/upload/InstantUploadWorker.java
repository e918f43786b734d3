/*
 * Runs as a long-lived loop on its own thread, taking upload tasks from the instant queue and
 * handing each one to the manager's worker pool. take blocks while the queue is empty, and enabled
 * is checked only between tasks.
 */
package cn.dalvotor.control.reporter.upload;

import cn.dalvotor.commonsdk.log.Logger2;

class InstantUploadWorker implements Runnable {
	private static final String TAG = "dalvotor_report";
	
	final ReportManager manager;
	
	InstantUploadWorker(ReportManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		Logger2.warn(TAG, "\u5df2\u5f00\u542f\u5373\u65f6\u6570\u636e\u4e0a\u62a5\u670d\u52a1");

		/** 是否继续抓取数据上报 */
		while (ReportManager.enabled) {
			try {
				// 如果队列中没有数据则会挂起当前线程,直到有数据可以抓取
				UploadTask task = (UploadTask) manager.instantQueue.take();

				Logger2.debug(TAG, "\u4ece\u5373\u65f6\u4e0a\u62a5\u961f\u5217\u4e2d\u53d6\u51fa\u4e00\u6761\u6570\u636e\u51c6\u5907\u4e0a\u62a5");

				manager.dispatch(task);
			} catch (Exception e) {
				Logger2.exception(TAG, e);
			}
		}
		
		Logger2.error(TAG, "FLAG: false \u505c\u6b62\u4e0a\u62a5!");
	}
}
