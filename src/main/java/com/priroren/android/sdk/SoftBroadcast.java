/*
 * Handles an install broadcast by matching the new package against APKs downloaded through this
 * SDK. Cached AppDownloaders with the same package are flagged paused, which the download list
 * shows as installed. Matching DownloadInfo entries are removed and reported as installs on
 * background threads.
 */
package com.priroren.android.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**应用安装完成：上报安装，并把对应下载标为已安装**/
public class SoftBroadcast extends BroadcastReceiver {
	static final Collection<DownloadInfo> downloads = new ArrayList<DownloadInfo>();

	@Override
	public void onReceive(final Context context, Intent intent) {
		// A data URI such as package:com.example.app yields com.example.app.
		String packageName = intent.getData().getSchemeSpecificPart();
		for (Object item : AdManager.getInstance().getCachedItems()) {
			AppDownloader downloader = (AppDownloader) item;
			if (packageName.equals(downloader.loadApkPackageName(context, downloader.filePath)))
				downloader.paused = true;
		}
		// downloads is guarded by its own lock. Removal goes through the iterator so entries can
		// be deleted during the loop, and each entry is reported only once.
		synchronized (downloads) {
			for (Iterator<DownloadInfo> it = downloads.iterator(); it.hasNext();) {
				final DownloadInfo info = it.next();
				AppDownloader reader = new AppDownloader(context, info.cmsId, info.activityId, info.channelId);
				if (packageName.equals(reader.loadApkPackageName(context, info.filePath))) {
					it.remove();
					new Thread() {
						public void run() {
							AdRequestClient.getInstance().reportInstall(context, info.cmsId, info.activityId, info.channelId, info.extraParam, "0");
						}
					}.start();
				}
			}
		}
	}
}
