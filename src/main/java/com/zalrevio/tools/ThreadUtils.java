/*
 * Wraps a Runnable in a new thread, starts it and returns it.
 */
package com.zalrevio.tools;

public class ThreadUtils {
	/** 在后台线程中运行 */
	public static Thread newThread(Runnable runnable) {
		Thread thread = new Thread(runnable);
		thread.start();
		return thread;
	}
}
