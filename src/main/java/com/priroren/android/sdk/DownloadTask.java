/*
 * Runs an APK download for an AppDownloader. run records the download in SoftBroadcast.downloads
 * and the t_ad table, then calls download every five seconds until it returns 1, and finally calls
 * onDownloadFinished. download reads the total size, resumes from downloadedBytes with a Range
 * header when the SDK version allows it, and writes at that offset while updating downloadedBytes
 * and progress on the shared downloader. Any exception returns -1, and the byte count is kept for
 * the next attempt.
 */
package com.priroren.android.sdk;

import android.content.ContentValues;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.Date;
import java.util.Random;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;

class DownloadTask implements Runnable {
	final AppDownloader downloader;

	DownloadTask(AppDownloader downloader) {
		this.downloader = downloader;
	}

	/* 下载资源 */
	public int download() {
		// One client probes the size and the other fetches the body, so aborting the probe leaves
		// the body request unaffected.
		HttpClient httpClientReq = null;
		HttpClient httpClientHead = null;
		HttpGet get = null;
		HttpGet head = null;
		HttpResponse resp = null;
		int count = 0;
		RandomAccessFile randomAccessFile = null;
		InputStream is = null;
		try {
			httpClientReq = new DefaultHttpClient();
			httpClientHead = new DefaultHttpClient();
			get = new HttpGet(downloader.url);
			head = new HttpGet(downloader.url);

			resp = httpClientHead.execute(head);

			/* 获得资源文件总长度 */
			downloader.totalBytes = (int) resp.getEntity().getContentLength();
			// Only the Content-Length was needed, so the probe is aborted without reading the
			// body. An unknown length of -1 fails the check below, and the download proceeds.
			head.abort();
			// If every byte is already counted, for example 5000 of 5000, the task reports
			// completion without requesting the body.
			if (downloader.totalBytes > 0 && downloader.totalBytes == downloader.downloadedBytes) {
				downloader.progress = 100;
				return 1;
			}

			/* 非1.0版本时请求从已下载位置开始的数据 */
			if (!AdConfig.sdkVersion.equals("1.0") && !AdConfig.sdkVersion.equals("")) {
				// Example: downloadedBytes 2048 and totalBytes 10000 give bytes=2048-9999.
				Header rangeHeader = new BasicHeader("Range", "bytes=" + downloader.downloadedBytes + "-" + (downloader.totalBytes - 1));
				get.addHeader(rangeHeader);
			}

			resp = httpClientReq.execute(get);

			is = resp.getEntity().getContent();
			// A missing body returns -1, so run retries after its pause.
			if (is == null)
				return -1;

			File file = new File(downloader.downloadDir);
			if (!file.exists()) {
				file.mkdirs();
			}
			file = new File(downloader.filePath);
			// A non-empty file that already has the full size counts as complete. Otherwise, a
			// fresh start or any status other than 206 Partial Content means the response carries
			// the whole file, so the partial file is deleted and the offset reset to 0.
			if (!(file.length() == 0) && file.length() == downloader.totalBytes) {
				downloader.progress = 100;
				return 1;
			} else if (downloader.downloadedBytes == 0 || resp.getStatusLine().getStatusCode() != 206) {
				/* 未续传时从头下载 */
				file.delete();
				downloader.downloadedBytes = 0;
			}

			file = new File(downloader.filePath);
			/* 创建可读写的随机文件, 并指定文件偏移量 */
			randomAccessFile = new RandomAccessFile(file, "rwd");
			// In rwd mode each write reaches the device before returning, so the offset kept in
			// downloadedBytes matches what is on disk.
			randomAccessFile.seek(downloader.downloadedBytes);
			byte[] buffer = new byte[1024];
			int offset = 0;
			while ((offset = is.read(buffer)) > 0) {
				randomAccessFile.write(buffer, 0, offset);
				downloader.downloadedBytes += offset;
				count++;
				// Every 1024 reads, up to 1 MiB with this buffer, the file is closed and reopened
				// at the current offset.
				if (count % 1024 == 0) {
					randomAccessFile.close();
					randomAccessFile = new RandomAccessFile(file, "rwd");
					randomAccessFile.seek(downloader.downloadedBytes);
				}

				// Float division gives the percentage: 2560 of 10240 bytes yields 25. A total of 0
				// makes the ratio infinite, which the int cast turns into Integer.MAX_VALUE, so
				// the check below clamps it to 100 and stops reading.
				downloader.progress = (int) ((float) downloader.downloadedBytes / downloader.totalBytes * 100);
				if (downloader.progress > 100) {
					downloader.progress = 100;
					break;
				}
			}
			// Reaching the end of the stream counts as completion whatever the byte count.
			downloader.progress = 100;
			randomAccessFile.close();
			is.close();
			return 1;
		} catch (Exception e) {
			// The failure and any close error both return -1, and downloadedBytes keeps its value
			// so the next call can request the rest.
			if (randomAccessFile != null || is != null) {
				try {
					if (randomAccessFile != null)
						randomAccessFile.close();
					if (is != null)
						is.close();
				} catch (IOException closeError) {
					return -1;
				}
			}
			return -1;
		}
	}

	@Override
	public void run() {
		DownloadInfo downloadInfo = new DownloadInfo();
		downloadInfo.setActivityId(downloader.activityId);
		downloadInfo.setCmsId(downloader.cmsId);
		downloadInfo.setTitle(downloader.title);
		downloadInfo.setFilePath(downloader.filePath);
		downloadInfo.setChannelId(downloader.channelId);
		downloadInfo.setExtraParam(downloader.extraParam);
		downloadInfo.setUrl(downloader.url);

		// Seeded with the current time, the id falls between 0 and 999999.
		Random random = new Random(new Date().getTime());
		downloader.notificationId = random.nextInt(1000000);
		downloadInfo.setNotificationId(downloader.notificationId);

		// The record is listed before the first byte is fetched.
		SoftBroadcast.downloads.add(downloadInfo);
		AdDatabaseHelper helper = new AdDatabaseHelper(downloader.context);
		ContentValues cv = new ContentValues();
		cv.put("cmsID", downloader.cmsId);
		cv.put("ActivityID", downloader.activityId);
		// showtime, pkgname, adtype and state get fixed values, while softwareName stores the file
		// path and notifyid stores the notification id.
		cv.put("showtime", 2);
		cv.put("pkgname", "");
		cv.put("adtype", 0);
		cv.put("state", "0000");
		cv.put("softwareName", downloader.filePath);
		cv.put("notifyid", downloader.notificationId);
		helper.insert("t_ad", cv);
		if (helper != null)
			helper.close();

		int result = download();
		// Retries every five seconds with no attempt limit. An interrupt only cuts short the
		// current pause.
		while (result != 1) {
			try {
				Thread.sleep(5000);
			} catch (InterruptedException e) {
			}
			result = download();
		}
		downloader.onDownloadFinished();
	}
}
