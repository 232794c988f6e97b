/*
 * Hands tasks to two static executors: a cached pool that runs them concurrently, or a single
 * thread that runs them one at a time in the order they were submitted.
 */
package com.solletix.abke.newDemo;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程池：网络请求在后台线程执行
 */
public class ThreadPool {
	private static final ExecutorService POOL = Executors.newCachedThreadPool();
	private static final ExecutorService BACKGROUND_POOL = Executors.newSingleThreadExecutor();

	public static void threadPool(Runnable runnable) {
		POOL.execute(runnable);
	}

	public static void threadBackgroundPool(Runnable runnable) {
		BACKGROUND_POOL.execute(runnable);
	}
}
