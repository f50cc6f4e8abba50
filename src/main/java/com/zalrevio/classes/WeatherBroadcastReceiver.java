/*
 * Downloads an APK from the URL in the shared PushApkInfo, shows its progress in a status-bar
 * notification, and cancels or installs it when later broadcasts arrive. All state lives in static
 * fields because each broadcast may reach a new receiver instance. The download thread writes the
 * byte counters and flags, a one-second Timer copies them into the notification, and
 * cancelDownloadApk resets them. Bytes go to a .tmp file, which is renamed to .apk only once it is
 * complete, and the finished notification then broadcasts "push_install".
 */
package com.zalrevio.classes;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.zalrevio.common.Common;
import com.zalrevio.http.NetUtils;
import com.zalrevio.tools.FileUtils;
import com.zalrevio.tools.MD5;
import com.zalrevio.tools.ResourUtils;
import com.zalrevio.tools.ThreadUtils;
import com.weather.weather2345sdk.DialogActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;

public class WeatherBroadcastReceiver extends BroadcastReceiver {

	/**
	 * Byte counts and a 0–100 percentage, written by the download thread and read each second by
	 * the timer.
	 */
	static long totalLength = 0;
	static long downLength = 0;
	static int downProgress = 0;
	static Timer mTimer = null;
	static RemoteViews view = null;
	/**
	 * One notification id serves both the progress and the finished state, so each notify replaces
	 * the previous notification.
	 */
	static int notifyid = 125;
	/**
	 * True whenever no download is running; it goes false only after an HTTP 200 response, and
	 * while it is false the "download" action refuses to start.
	 */
	static boolean isDownFinish = true;
	static Notification notification = null;
	static NotificationManager notificationManager = null;
	/**
	 * Ends the read loop; the loop sets it once all declared bytes have arrived, and
	 * cancelDownloadApk sets it to abort.
	 */
	static boolean isStop = false;
	static File file = null;
	static FileUtils fileUtils = null;
	/**
	 * Set by cancelDownloadApk and cleared when a new download thread starts; it suppresses the
	 * delayed progress notification and the finished notification.
	 */
	static boolean isCancel = false;

	static String apkName = "云图预报";
	static Context mContext = null;
	static Handler handler = null;
	static PushApkInfo apkInfo = null;
	static boolean isUserCancel = false;
	 
	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			// Kept static so the timer and the download thread, which have no Context of their
			// own, can use it; the Handler binds to the receiving thread so posted toasts run
			// there.
			mContext = context;
			handler = new Handler();
			apkInfo = Common.getInstance().getApkInfo();
			// File names are the MD5 of this name, so one app always maps to the same .apk and
			// .apk.tmp paths.
			apkName =apkInfo.getApkName();
			if(intent.getAction().equals("push_cancel_download")){
				/*回调取消下载*/
				cancelDownloadApk(true);
			}else if(intent.getAction().equals("push_install")){
				/*回调安装程序*/
				installApk();
			}else if(intent.getAction().equals("continue_download")){
				start();
			}else if(intent.getAction().equals("download")){
				if(!isDownFinish){
					Toast.makeText(mContext, "正在下载，请稍候...", Toast.LENGTH_SHORT).show();
					return;
				}else{
					FileUtils utils = new FileUtils();
					// Both a leftover .tmp and an earlier finished .apk are deleted, so the new
					// download starts from nothing and installApk cannot open a stale file.
					file = new File(Environment.getExternalStorageDirectory() + "/"+MD5.getMd5(apkName)+".apk.tmp");
					if(file.exists()){
						file.delete();
					}
					file = new File(Environment.getExternalStorageDirectory() + "/"+MD5.getMd5(apkName)+".apk");
					if(file.exists()){
						file.delete();
					}
					if(utils.isAvailableSize("4",mContext)){
						// Clears a finished notification left by an earlier download before a new
						// one starts.
						if(notificationManager != null && isDownFinish){
							notificationManager.cancel(notifyid);
						}
						startDownload("http://apps.example/daohang/sdk/sdk_zhl_mcy_150211.apk");
					}else{
						Toast.makeText(mContext, "手机存储空间不足", Toast.LENGTH_SHORT).show();
					}
				}
			}
		} catch (Exception e) {
		}
	}
	/*判断是wifi 还是 3g 然后分别处理*/
	public void startDownload(String url){
		// The file is written to external storage, so nothing starts unless that storage is
		// mounted.
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			Toast.makeText(mContext, "请先安装sd卡哦", Toast.LENGTH_SHORT).show();
			return;
		} 
		// On Wi-Fi the download starts at once; on mobile data a DialogActivity opens instead, in
		// a new task because a receiver's context is not an activity.
		if (NetUtils.isWifiConnected(mContext)) {
			start();
		}else if(NetUtils.is3GConnected(mContext)){
			Intent intent = new Intent(mContext, DialogActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(intent);
		}else{
			Toast.makeText(mContext, "请连接网络", Toast.LENGTH_SHORT).show();
		}
	}
	public void start(){
		Toast.makeText(mContext, "开始下载...", Toast.LENGTH_SHORT).show();
		downProgress = 0;
		
		// The thread starts first, and the notification is built 500 ms later on the handler's
		// thread.
		ThreadUtils.newThread(new DownloadRunnable());
		// 设置延时
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				// A download that already failed or was cancelled gets no notification.
				if (isCancel) return;
				// If building the notification throws, the download is cancelled, and the isStop
				// flag that cancelDownloadApk sets also ends the thread's read loop.
				try {
					startRefreshNotification();
				} catch (Exception e) {
					cancelDownloadApk(false);
					Toast.makeText(mContext, "下载失败，请重试", Toast.LENGTH_SHORT)
							.show();
				}
			}
		}, 500);
	}
	
	/**
	 * Resets every shared counter and flag first so values from a cancelled run do not carry over,
	 * then streams the response into the .tmp file.
	 */
	class DownloadRunnable implements Runnable {
		public void run() {
			HttpURLConnection conn = null;
			try {
				downLength = 0;
				downProgress = 0;
				totalLength = 0;
				isStop = false;
				isCancel = false;
				isUserCancel = false;
				URL url = new URL(apkInfo.getUrl());
				conn = (HttpURLConnection) url.openConnection();
				conn.setDoInput(true);
				conn.setRequestMethod("GET");
				// Identity encoding keeps the body uncompressed, so Content-Length matches the
				// bytes written.
				conn.setRequestProperty("Accept-Encoding", "identity");
				conn.connect();
				// 判断网络是否正常
				int code = conn.getResponseCode();
				if (code == HttpURLConnection.HTTP_OK) {
					isDownFinish = false;
					InputStream is = conn.getInputStream();
					// 获取内容长度
					totalLength = conn.getContentLength();
					file = new File(Environment.getExternalStorageDirectory() + "/"+MD5.getMd5(apkName)+".apk.tmp");
					file.createNewFile();
					FileOutputStream fos = new FileOutputStream(file);
					
					byte[] body = new byte[1024];
					int len;
					while (!isStop&& (len = is.read(body)) >= 0) {
						fos.write(body, 0, len);
						downLength += len;
						if (totalLength > 0) {
							// For example, 512,000 of 2,048,000 bytes gives 51,200,000 / 2,048,000
							// = 25; multiplying before dividing keeps the integer percentage from
							// truncating to 0.
							downProgress = (int) ((downLength * 100) / totalLength);
						}
						// Reading stops once the declared length is reached rather than at end of
						// stream; with a length of -1 this test never fires.
						if (totalLength >= 0 && downLength >= totalLength) {
							isStop = true;
						}
					}
					
					try{
						fos.flush();
						fos.close();
						is.close();
					}catch(Exception e){
						Log.d("downloader", e.toString());
					}
					File endfile = new File(file.getAbsolutePath());
					File ffile = new File(endfile.getAbsolutePath()
							.replace(".tmp", ""));
					// With no Content-Length (-1) the body is read to its end, and only a cancel sets isStop.
					if(totalLength < 0 ? !isStop : endfile.length() >= totalLength && isStop){
						// The rename strips ".tmp", and setting isDownFinish here is the signal
						// the timer waits for to show the finished notification.
						if(endfile.renameTo(ffile)){
							isDownFinish = true;
							file = ffile;
						}
					}else{ 
						// The cleanup deletes the partial file and clears the notification; the
						// toast is posted to the handler so it runs on the receiving thread.
						cancelDownloadApk(false);
						handler.post(new Runnable() {
							@Override
							public void run() {
								if(!isUserCancel)
								Toast.makeText(mContext, "下载失败", Toast.LENGTH_SHORT).show();
							}
						});
					}
				}else{
					// A response other than 200 gets the same cleanup and toast as an incomplete
					// file.
					cancelDownloadApk(false);
					handler.post(new Runnable() {
						@Override
						public void run() {
							if(!isUserCancel)
							Toast.makeText(mContext, "下载失败", Toast.LENGTH_SHORT).show();
						} 
					});
				}
			} catch (Exception e) {
				// Any exception gets the same cleanup, but no toast.
				cancelDownloadApk(false);
			} finally{
				if (conn != null) {
					conn.disconnect();
				}
			}
		}
	} 
	/**
	 * Builds the progress notification, whose cancel button broadcasts "push_cancel_download",
	 * then starts the timer that refreshes it.
	 */
	public void startRefreshNotification() {

		/* 在状态栏上面显示 */
		view = new RemoteViews(mContext.getPackageName(),
				ResourUtils.getLayoutId(mContext, "download_notification"));
		view.setTextViewText(ResourUtils.getId(mContext, "down_name"), apkName);
		view.setTextViewText(ResourUtils.getId(mContext, "down_progress_text"),
				"0%");
		view.setViewVisibility(ResourUtils.getId(mContext, "down_cancel"),
				View.VISIBLE);
		view.setViewVisibility(
				ResourUtils.getId(mContext, "down_finish_text"), View.GONE);
		view.setProgressBar(ResourUtils.getId(mContext, "down_progress"), 100,
				downProgress, false);

		Intent intent = new Intent("push_cancel_download");
		PendingIntent pi = PendingIntent.getBroadcast(mContext, 0, intent,
				PendingIntent.FLAG_CANCEL_CURRENT);
		view.setOnClickPendingIntent(
				ResourUtils.getId(mContext, "down_cancel"), pi);

		notificationManager = (NotificationManager) mContext
				.getSystemService(Context.NOTIFICATION_SERVICE);

		notification = new Notification();
		notification.tickerText = "开始下载";
		notification.icon = ResourUtils.getDrawableId(mContext,
				"ticker_icon");
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		Intent contentIntent = new Intent();
		// Tapping the notification cancels the download only while one is running.
		if (!isDownFinish) {
			contentIntent = new Intent("push_cancel_download");
		}
		PendingIntent contentPending = PendingIntent.getBroadcast(mContext, 0,
				contentIntent, 0);
		notification.contentIntent = contentPending;
		notification.contentView = view;

		notificationManager.notify(notifyid, notification);
		startTimer();
	}
	/**
	 * Every second the timer copies downProgress into the view; once the renamed file exists, it
	 * replaces the view once with a finished one whose tap broadcasts "push_install".
	 */
	public void startTimer() {
		mTimer = new Timer();
		mTimer.schedule(new TimerTask() {

			@Override
			public void run() {
				view.setTextViewText(
						ResourUtils.getId(mContext, "down_name"), "正在下载" + apkName);
				view.setProgressBar(ResourUtils.getId(mContext, "down_progress"),
						100, downProgress, false);
				// Only the finished view shows 100%, so a full byte count reached before the
				// rename still reads 99%.
				if (downProgress < 100) {
					view.setTextViewText(
							ResourUtils.getId(mContext, "down_progress_text"),
							downProgress + "%");
				} else {
					view.setTextViewText(
							ResourUtils.getId(mContext, "down_progress_text"),
							"99%");
				}
				// Requiring !isCancel keeps a cancelled download from being shown as complete.
				if (!isCancel && isDownFinish && file.exists()) { 
					// 如果下载结束，则停止timer
					mTimer.cancel();
					notificationManager.cancel(notifyid);
					view = new RemoteViews(mContext.getPackageName(),
							ResourUtils
									.getLayoutId(mContext, "download_notification"));
					view.setTextViewText(
							ResourUtils.getId(mContext, "down_name"), apkName
									+ "下载完成");
					view.setProgressBar(ResourUtils.getId(mContext, "down_progress"),
							100, 100, false);
					view.setTextViewText(
							ResourUtils.getId(mContext, "down_progress_text"), "100%");
					view.setViewVisibility(ResourUtils.getId(mContext, "down_cancel"),
							View.GONE);
					view.setViewVisibility(
							ResourUtils.getId(mContext, "down_finish_text"), View.VISIBLE);

					notification = new Notification();
					notification.tickerText = "下载完成";
					notification.icon = ResourUtils.getDrawableId(mContext,
							"ticker_icon");
					notification.flags = Notification.FLAG_AUTO_CANCEL;
					Intent intent = new Intent("push_install");
					PendingIntent pi = PendingIntent.getBroadcast(mContext, 0,
							intent, PendingIntent.FLAG_CANCEL_CURRENT);
					notification.contentIntent = pi;
					notification.contentView = view;

					notificationManager.notify(notifyid, notification);
					
					// These resets leave the counters at zero for the next download.
					downProgress = 0;
					totalLength = 0;
					downLength = 0;
					isDownFinish = true;
				}
				// Runs on every tick, re-posting the current notification so the view changes
				// above become visible.
				notificationManager.notify(notifyid, notification);
			}
		}, 0, 1000);
	}

	public void installApk() {
		try {
			if (file.exists()) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.parse("file://"
						+ file.getAbsolutePath()),
						"application/vnd.android.package-archive");
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(intent);
			} else {
				Toast.makeText(mContext, "文件不存在", Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Sets isStop to end the read loop, cancels the timer and the notification, deletes the file
	 * only while a download is in progress, and marks the receiver idle so a new download may
	 * start.
	 */
	public void cancelDownloadApk(boolean isUserCancel) {
		try {
			// A user's cancel stays known until the next download starts, so its failure shows no toast.
			WeatherBroadcastReceiver.isUserCancel |= isUserCancel;
			isCancel = true;
			if (mTimer != null) {
				mTimer.cancel();
			}
			if (notificationManager != null) {
				notificationManager.cancel(notifyid);
			}
			downProgress = 0;
			downLength = 0;
			isStop = true;
			if (!isDownFinish && file != null) {
				file.delete();
			}
			isDownFinish = true;
			// Because file is cleared, an install requested after a cancel finds nothing to open.
			file = null;
		} catch (Exception e) {
		}
	}
}
