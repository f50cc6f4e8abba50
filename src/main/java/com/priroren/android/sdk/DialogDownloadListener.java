/*
 * When a page in the AdDialog starts a download, reports a click on a background thread. It then
 * hands the URL to a new AppDownloader that is kept in AdManager's cached items, where the
 * download list and the install receiver find it.
 */
package com.priroren.android.sdk;

import android.webkit.DownloadListener;

/**落地页中的下载：上报点击并下载应用**/
class DialogDownloadListener implements DownloadListener {
	final AdDialog dialog;

	DialogDownloadListener(AdDialog dialog) {
		this.dialog = dialog;
	}

	public void onDownloadStart(final String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
		// The name is the last piece of the URL path, so ".../a/app.apk" gives "app.apk". A query
		// string stays attached, and a trailing slash yields the segment before it because split
		// drops trailing empty strings.
		String[] parts = url.split("/");
		String fileName = parts[parts.length - 1];
		new Thread() {
			public void run() {
				AdRequestClient.getInstance().reportClick(dialog.context, dialog.planId, dialog.target, "0", dialog.type, dialog.posX, dialog.posY, dialog.scale, dialog.source);
			}
		}.start();
		AppDownloader downloader = new AppDownloader(dialog.context, dialog.planId, dialog.target, dialog.type);
		AdManager.getInstance().getCachedItems().add(downloader);
		downloader.startDownloadWithInfo(dialog.planId, dialog.target, url, fileName, fileName, dialog.type, dialog.source);
	}
}
