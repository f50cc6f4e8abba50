/*
 * Downloads an APK to external storage on a background thread and keeps progress in fields shared
 * with the helper threads. startDownload or startDownloadWithInfo launches DownloadTask, which
 * writes downloadedBytes, totalBytes and progress on this object, while DownloadProgressThread
 * polls progress to update a notification. When DownloadTask succeeds it calls onDownloadFinished,
 * which switches the notification to an install action, reads icon, label and package name from
 * the file and opens the installer. Both start methods do nothing unless external storage is
 * mounted.
 */
package com.priroren.android.sdk;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

public class AppDownloader {
	String cmsId = null;
	String activityId = null;
	String channelId = null;
	String url = null;// 下载url
	String title = null;
	private Thread downloadThread;// 下载线程
	public boolean paused = false;// 下载是否暂停
	public String fileName = null;
	public String appLabel = null;
	public Drawable appIcon = null;
	/**
	 * downloadedBytes is also the resume offset: DownloadTask seeks the file to it and requests a
	 * byte range starting there.
	 */
	public int downloadedBytes = 0; // 已下载字节数
	private String pendingUrl = url;// 准备下载url
	String extraParam = null;
	/**
	 * filePath is fixed at construction from the initial fileName. Only startDownloadWithInfo
	 * recomputes it, and startDownload uses whatever path is already set.
	 */
	String downloadDir = Environment.getExternalStorageDirectory() + "/priroren" + "download" + "/";
	String filePath = downloadDir + fileName; // 完整的文件路径名
	public int totalBytes = 0;// 文件总字节数
	boolean started = false;
	/**
	 * The download thread writes progress, and DownloadProgressThread keeps polling until it
	 * equals 100.
	 */
	int progress = 0;// 下载进度(0-100)
	private boolean stopped = false;
	public String packageName = "";
	/**
	 * DownloadTask.run picks this id at random and writes the same value into the download record
	 * and the database row.
	 */
	int notificationId = 0;
	Notification notification = null;
	PendingIntent pendingIntent = null;
	NotificationManager notificationManager = null;
	Context context;
	private Runnable downloadTask = new DownloadTask(this);

	public AppDownloader(Context context, String cmsId, String activityId, String channelId) {
		this.context = context;
		this.cmsId = cmsId;
		this.activityId = activityId;
		this.channelId = channelId;
	}

	/**
	 * Reads the icon of an uninstalled APK. getPackageArchiveInfo parses the file, and sourceDir
	 * and publicSourceDir must point at the archive before loadIcon so resources are loaded from
	 * it. Returns null when the file can't be parsed.
	 */
	public Drawable loadApkIcon(Context context, String apkFile) {
		PackageManager pm = context.getPackageManager();
		PackageInfo pinfo = pm.getPackageArchiveInfo(apkFile, PackageManager.GET_ACTIVITIES);
		Drawable icon = null;
		if (pinfo != null) {
			final ApplicationInfo appInfo = pinfo.applicationInfo;
			if (appInfo != null) {
				appInfo.sourceDir = apkFile;
				appInfo.publicSourceDir = apkFile;
				icon = appInfo.loadIcon(pm);
				appInfo.loadLabel(pm);
			}
		}
		return icon;
	}

	/**
	 * Resets both byte counters so the transfer starts from zero, then starts the download thread
	 * and the progress notification.
	 */
	public void startDownload() {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			downloadedBytes = 0;
			totalBytes = 0;
			started = true;
			downloadThread = new Thread(downloadTask);
			downloadThread.start();
			showNotification(false);
		}
	}

	/**
	 * Unlike startDownload, this leaves downloadedBytes unchanged, so a count left from an earlier
	 * attempt becomes the resume offset.
	 */
	public void startDownloadWithInfo(String cmsId, String activityId, String url, String title, String fileName, String channelId, String extraParam) {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

			this.pendingUrl = url;

			// filePath must be updated before the thread starts, because DownloadTask.run reads it
			// immediately.
			filePath = downloadDir + fileName;
			this.cmsId = cmsId;
			this.activityId = activityId;
			this.channelId = channelId;
			this.url = url;
			this.title = title;
			this.fileName = fileName;
			this.extraParam = extraParam;
			downloadThread = new Thread(downloadTask);
			downloadThread.start();
			showNotification(false);
		}
	}

	/**
	 * While downloading, the tap intent is empty; when finished, it opens the APK in the
	 * installer. If the finished file is missing, the method returns and keeps the old
	 * notification. Nothing is posted here: each call starts a new DownloadProgressThread that
	 * posts the notification and updates it.
	 */
	public void showNotification(boolean isFinished) {
		Intent intent = new Intent();
		if (isFinished) {
			File apkfile = new File(filePath);
			if (!apkfile.exists()) {
				return;
			}
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(apkfile), "application/vnd.android.package-archive");
		}
		pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		notification = new Notification();
		notification.icon = android.R.drawable.stat_sys_download;
		notification.tickerText = title;
		notification.when = System.currentTimeMillis();
		notification.number = 1;
		// FLAG_AUTO_CANCEL removes the notification once the user taps it.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		new DownloadProgressThread(this).start();
	}

	public String loadApkLabel(Context context, String apkFile) {
		PackageManager pm = context.getPackageManager();
		PackageInfo pinfo = pm.getPackageArchiveInfo(apkFile, PackageManager.GET_ACTIVITIES);
		String label = null;
		if (pinfo != null) {
			final ApplicationInfo appInfo = pinfo.applicationInfo;
			if (appInfo != null) {
				appInfo.sourceDir = apkFile;
				appInfo.publicSourceDir = apkFile;
				label = appInfo.loadLabel(pm).toString();
			}
		}
		return label;
	}

	/**
	 * The download thread calls this after download() returns 1. It first rebuilds the
	 * notification with the install intent, then reads the APK's metadata and launches the
	 * installer. The installer runs in a new task because the context need not be an activity.
	 */
	protected void onDownloadFinished() {
		showNotification(true);
		File apkfile = new File(filePath);
		if (apkfile.exists()) {
			appIcon = loadApkIcon(context, filePath);
			appLabel = loadApkLabel(context, filePath);
			packageName = loadApkPackageName(context, filePath);

			Intent intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(apkfile), "application/vnd.android.package-archive");
			if (context != null) {
				this.context.startActivity(intent);
			}
		}
	}

	/**
	 * Parses the archive the same way as loadApkIcon but returns the manifest package name, or
	 * null if parsing fails.
	 */
	public String loadApkPackageName(Context context, String apkFile) {
		PackageManager pm = context.getPackageManager();
		PackageInfo pinfo = pm.getPackageArchiveInfo(apkFile, PackageManager.GET_ACTIVITIES);
		String packageName = null;
		if (pinfo != null) {
			final ApplicationInfo appInfo = pinfo.applicationInfo;
			if (appInfo != null) {
				appInfo.sourceDir = apkFile;
				appInfo.publicSourceDir = apkFile;
				packageName = appInfo.packageName;
			}
		}
		return packageName;
	}
}
