/*
 * Filled through its setters and kept in SoftBroadcast.downloads. When a package is installed, the
 * APK at filePath is matched by package name, and cmsId, activityId, channelId and extraParam go
 * into the install report.
 */
package com.priroren.android.sdk;

/**一次应用下载：安装后上报所需的信息**/
class DownloadInfo {
	String cmsId;
	String activityId;
	String title;
	String filePath;
	String channelId;
	String extraParam;
	String url;
	int notificationId;

	void setCmsId(String cmsId) { this.cmsId = cmsId; }
	void setActivityId(String activityId) { this.activityId = activityId; }
	void setTitle(String title) { this.title = title; }
	void setFilePath(String filePath) { this.filePath = filePath; }
	void setChannelId(String channelId) { this.channelId = channelId; }
	void setExtraParam(String extraParam) { this.extraParam = extraParam; }
	void setUrl(String url) { this.url = url; }
	void setNotificationId(int notificationId) { this.notificationId = notificationId; }
}
