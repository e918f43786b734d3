/*
 * Drains a TaskQueue on one pool thread. It runs the given task, then repeatedly removes the
 * finished head and runs the next task until the queue is empty.
 */
package com.valtero.sdk.account.api;

import com.valtero.sdk.common.util.Logger;

 class QueueRunner implements Runnable {
	final TaskQueue queue;
	final Runnable task;

	QueueRunner(TaskQueue queue, Runnable task) {
		this.queue = queue;
		this.task = task;
	}

	@Override
	public void run() {
		task.run();
		Runnable r;
		// Poll and peek hold the same lock as enqueue, so an enqueue that sees size 1 knows no
		// runner is still draining.
		synchronized (queue) {
			queue.poll();// 执行完后移除
			Logger.d("网络任务队列的个数--> " + queue.size());
			r = (Runnable) queue.peek();
		}
		while (r != null) {// 还有任务则执行任务
			r.run();
			synchronized (queue) {
				queue.poll();
				Logger.d("网络任务队列的个数--> " + queue.size());
				r = (Runnable) queue.peek();
			}
		}
	}
}
