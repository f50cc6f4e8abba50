/*
 * Runs nothing further when there is no config URL or the fetch fails; in both cases AdConfig
 * stays unchanged and no periodic task is scheduled. Otherwise scheduleTask is called with 5, 5
 * and minutes.
 */
package com.priroren.android.sdk;

import java.util.concurrent.TimeUnit;

/**
 * Fetches the config, takes it into AdConfig and starts the heartbeat. Without a server setting
 * nothing is sent.
 */
class InitTask implements Runnable {
	@Override
	public void run() {
		if (AdConfig.configUrl == null)
			return;
		AdManager manager = AdManager.getInstance();
		ServerConfig config = AdRequestClient.getInstance().fetchConfig(manager.context);
		if (config == null)
			return;
		AdConfig.apply(config);
		manager.scheduleTask(5, 5, TimeUnit.MINUTES);
	}
}
