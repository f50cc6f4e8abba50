/*
 * A one-thread scheduler whose scheduleRepeating runs the task at a fixed rate. Runs never
 * overlap, and if one run throws, the later runs are suppressed.
 */
package com.priroren.android.sdk;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

class ScheduledTaskExecutor extends ScheduledThreadPoolExecutor {
	ScheduledTaskExecutor() {
		super(1);
	}

	ScheduledFuture<?> scheduleRepeating(ScheduledTask task, long initialDelay, long period, TimeUnit unit) {
		return scheduleAtFixedRate(task, initialDelay, period, unit);
	}
}
