// Replacement of xUtils 2 (com.lidroid.xutils): starts file downloads (HttpHandler) on a small pool of worker threads;
// a download waits (State.WAITING) while every thread is busy.
package com.lidroid.xutils.http;

import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class HttpUtils {
	private int threadPoolSize = 3;
	private ExecutorService executor;

	public HttpUtils configRequestThreadPoolSize(int threadPoolSize) {
		// This counts only before this instance's first download; xUtils resizes one pool shared
		// by all instances.
		this.threadPoolSize = threadPoolSize;
		return this;
	}

	/**
	 * Downloads url into the file target; autoResume continues a partly written file. autoRename (naming the file
	 * from the reply) is not done: the app always passes false.
	 */
	public HttpHandler<File> download(String url, String target, boolean autoResume, boolean autoRename,
			RequestCallBack<File> callback) {
		HttpHandler<File> handler = new HttpHandler<File>(url, target, autoResume, callback);
		handler.future = executor().submit(handler);
		return handler;
	}

	private synchronized ExecutorService executor() {
		if (executor == null) {
			executor = Executors.newFixedThreadPool(threadPoolSize, new ThreadFactory() {
				@Override
				public Thread newThread(Runnable r) {
					Thread t = new Thread(r, "HttpUtils");
					t.setDaemon(true);
					return t;
				}
			});
		}
		return executor;
	}
}
