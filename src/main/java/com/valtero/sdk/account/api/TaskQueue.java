/*
 * Serial task queue. enqueue starts a QueueRunner only when the queue was empty; otherwise the
 * running QueueRunner picks the task up later.
 */
package com.valtero.sdk.account.api;

import com.valtero.sdk.common.util.Logger;

import java.util.concurrent.ConcurrentLinkedQueue;

class TaskQueue extends ConcurrentLinkedQueue {
	final ThreadManager manager;

	TaskQueue(ThreadManager manager) {
		super();
		this.manager = manager;
	}

	public synchronized boolean enqueue(Runnable task) {
		// This must be super.add: add is overridden to call enqueue, so this.add would recurse.
		super.add(task);
		Logger.d("网络任务队列的个数--> " + size());
		if (size() == 1)// 队列原本为空 才启动执行，否则由正在运行的任务接着执行(与其移除、取下一个同锁)
		{
			manager.mThreadPool.execute(new QueueRunner(this, task));
		}
		return true;
	}

	@Override
	public boolean add(Object o) {
		return enqueue((Runnable) o);
	}
}
