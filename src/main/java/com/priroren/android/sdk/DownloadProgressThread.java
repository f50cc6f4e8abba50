/*
 * Polls an AppDownloader every three seconds and reposts its notification with the current
 * percentage, then posts a completion message once progress reaches 100. It ends early if the
 * notification or manager is null, and any exception silently ends the thread.
 */
package com.priroren.android.sdk;

class DownloadProgressThread extends Thread {
	final AppDownloader downloader;

	DownloadProgressThread(AppDownloader downloader) {
		this.downloader = downloader;
	}

	@Override
	public void run() {
		try {
			if (downloader.notification == null || downloader.notificationManager == null)
				return;
			// DownloadTask sets progress to exactly 100 on each successful finish, and that is
			// what ends this loop.
			while (downloader.progress != 100) {
				try {
					sleep(3000);
				} catch (InterruptedException e) {
				}
				if (downloader.notification == null || downloader.notificationManager == null)
					return;
				// The text reads "downloaded N%".
				downloader.notification.setLatestEventInfo(downloader.context, downloader.title, "已下载" + downloader.progress + "%",
						downloader.pendingIntent);
				downloader.notificationManager.notify(downloader.notificationId, downloader.notification);
			}
			if (downloader.progress == 100) {
				if (downloader.notification == null || downloader.notificationManager == null)
					return;
				downloader.notification.setLatestEventInfo(downloader.context, downloader.title, "完成下载", downloader.pendingIntent);
				downloader.notificationManager.notify(downloader.notificationId, downloader.notification);
			}

		} catch (Exception e) {
		}
	}
}
