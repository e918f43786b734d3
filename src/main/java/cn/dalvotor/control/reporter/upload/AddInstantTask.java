/*
 * Runs on the manager's single-thread executor to wrap one report in an UploadTask and put it on
 * the instant queue. Because put blocks while that bounded queue is full, the wait happens here
 * and not in the code that called report.
 */
package cn.dalvotor.control.reporter.upload;

import cn.dalvotor.commonsdk.log.Logger2;

class AddInstantTask implements Runnable {
	private static final String TAG = "dalvotor_report";
	
	final ReportManager manager;
	
	final ReportInfo info;
	
	AddInstantTask(ReportManager manager, ReportInfo info) {
		this.manager = manager;
		this.info = info;
	}

	@Override
	public void run() {
		UploadTask task = new UploadTask(info, manager.callback);
		
        try {
        	manager.instantQueue.put(task);
        	
        	Logger2.debug(TAG, "\u6dfb\u52a0\u4e00\u6761\u6570\u636e\u5230\u5373\u65f6\u4e0a\u62a5\u961f\u5217");
		} catch (InterruptedException e) {
			Logger2.exception(TAG, e);
		}
	}
}
