/*
 * Accepts reports from client code and moves them through two bounded queues to a shared upload
 * pool. report passes each item through a single-thread executor into the instant queue. The first
 * report made while enabled is true starts one thread for each queue, and both threads hand tasks
 * to a fixed pool sized to the processor count. Failed uploads go back into the database, and a
 * scheduled loader feeds stored rows onto the local queue. init should run first so the database
 * manager has a context.
 */
package cn.dalvotor.control.reporter.upload;

import android.content.Context;

import cn.dalvotor.commonsdk.log.Logger2;
import cn.dalvotor.control.reporter.storage.ReportDbManager;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class ReportManager {
	private static final String TAG = "dalvotor_report";

	/**
	 * Upload stays off until this is set to true. While it is false, report drops items and the
	 * worker loops stop between tasks.
	 */
	public static boolean enabled = false;
	private final int defaultFlag = 0;
	
	private static Context appContext;
	
	ReportCallback callback = new ReportCallbackImpl(this);
	
	private ExecutorService instantExecutor = Executors.newSingleThreadExecutor();
	
	ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);
	
	private ExecutorService workerPool;
	
	BlockingQueue instantQueue; // 实时数据队列
	
	BlockingQueue localQueue;// 历史数据队列
	
	private static volatile ReportManager instance;
	
	public static void init(Context context) {
		Logger2.verbose(TAG, "\u521d\u59cb\u5316\u4e0a\u62a5\u5668");

		appContext = context.getApplicationContext();
		
		// 初始化本地持久库
		ReportDbManager.init(appContext);
		
		getInstance();
	}
	
	/**
	 * 获取上报器实例
	 * @return
	 */
	public static ReportManager getInstance() {
		if(instance == null) {
			synchronized (ReportManager.class) {
				if(instance == null) {
					instance = new ReportManager();
				}
			}
		}
		return instance;
	}
	
	
	/**
	 * With 4 processors, for example, the pool gets 4 threads. Each queue holds at most 10000
	 * tasks.
	 */
	private ReportManager() {
		int processors = Runtime.getRuntime().availableProcessors();
		
		workerPool = Executors.newFixedThreadPool(processors);
		int maxSize = 10000;
		instantQueue = new ArrayBlockingQueue<UploadTask>(maxSize);
		localQueue = new ArrayBlockingQueue<UploadTask>(maxSize);
	}
	
	private boolean workersStarted;

	/**
	 * 开启2个工作线程 (上报开启后第一次上报时)
	 */
	private synchronized void startWorkers() {
		// The flag makes repeated report calls start the two threads only once. Because the method
		// is synchronized, two racing callers cannot both pass this check.
		if(workersStarted) {
			return;
		}
		workersStarted = true;
		// 实时数据上报服务
		new Thread(new InstantUploadWorker(this)).start();
		
		// 本地数据上报服务
		new Thread(new LocalUploadWorker(this)).start();
	}
	
    /**
     * 判断当前网络状态-是否可以上网
     * 通过给常用网站建立Socket连接,如果能够连上,则认为网络可用
     * false 网络不可用
     * true 网络可用
     */
    static boolean isNetworkAvailable() {
    	List<String> urlList = new ArrayList<String>();
    	urlList.add("www.baidu.com");
    	urlList.add("www.qq.com");
    	urlList.add("www.sina.com.cn");
    	
    	boolean networkAvailable = false;
		// Tries each host on port 80 with a 2000 ms connect timeout and stops at the first one
		// that connects. When none is reachable, the check can spend up to three such waits.
		for (String url : urlList) {
			Socket socket = new Socket();
			try {
				InetSocketAddress inetSocketAddress = new InetSocketAddress(url, 80);
				socket.connect(inetSocketAddress, 2000);
			} catch (IOException e) {
				Logger2.error(TAG, e.getMessage());
			}
			if(socket.isConnected()) {
				networkAvailable = true;
				try {
					socket.close();
				} catch (IOException e1) {
					Logger2.error(TAG, e1.getMessage());
				}
				break;
			} else {
				try {
					socket.close();
				} catch (IOException e1) {
					Logger2.error(TAG, e1.getMessage());
				}
			}
		}

    	return networkAvailable;
    }
    
    /**
     * 获取上下文
     * @return
     */
    public Context getContext() {
    	return appContext;
    }
    
	/**
	 * 客户端调用该方法上报信息
	 * @param info
	 */
	public void report(ReportInfo info) {
		if(!enabled) {
			Logger2.error(TAG, "flag is false");
			return;
		}
		
		Logger2.info(TAG, "\u4e0a\u62a5\u57cb\u70b9:"+info.getMessage()+" code:"+info.getCode());
		startWorkers();
		
		// 加入实时数据上报队列
		AddInstantTask task = new AddInstantTask(this, info);
		instantExecutor.submit(task);
	}
	
	protected void dispatch(UploadTask task) {
		if(workerPool != null){
			workerPool.execute(task);
		}
	}
}
