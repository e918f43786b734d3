/*
 * Process-wide singleton that runs Runnables on a cached thread pool, which creates threads as
 * needed and reuses idle ones; null tasks are ignored.
 */
package cn.dalvotor.commonsdk.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;

public class ThreadManager {

	 
	/**
	 * volatile makes the double-checked locking in getInstance publish a fully built instance.
	 */
	private static volatile ThreadManager instance=null; 
	private LinkedBlockingDeque<Runnable> taskQueue; 
	private ExecutorService executor;
	
	public static ThreadManager getInstance() {
		if(instance==null){    
		    synchronized (ThreadManager.class){  
		       if(instance==null){
		        instance=new ThreadManager();   
		    }
		   }
		}    
		 return instance; 
	}
	
	private ThreadManager(){
		executor = Executors.newCachedThreadPool();
		taskQueue = new LinkedBlockingDeque<Runnable>();
		init();
	}
	
	private void init(){
		
	}
	
	public void execute(Runnable r){
		if(r==null) return;
	    executor.execute(r);
	}
	
	public void submit(Runnable r){
		if(r==null) return;
	    // The returned Future is dropped, so an exception thrown by r is kept in it and not
	    // reported; with execute it reaches the worker thread.
	    executor.submit(r);
	}
	
	
}
