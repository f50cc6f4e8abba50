/*
 * Sends one heartbeat with the manager's context each time it runs.
 */
package com.priroren.android.sdk;

/**心跳任务**/
class ScheduledTask implements Runnable {
	@Override
	public void run() {
		AdRequestClient.getInstance().sendHeartbeat(AdManager.getInstance().context);
	}
}
