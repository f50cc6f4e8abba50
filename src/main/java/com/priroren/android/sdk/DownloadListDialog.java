/*
 * Builds one text row per AppDownloader in AdManager's cached items, once at construction, so
 * later progress does not update an open dialog.
 */
package com.priroren.android.sdk;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

/**已缓存的应用下载列表**/
class DownloadListDialog extends Dialog {
	DownloadListDialog(Context context) {
		super(context);
		setTitle("下载列表");
		LinearLayout list = new LinearLayout(context);
		list.setOrientation(LinearLayout.VERTICAL);
		for (Object item : AdManager.getInstance().getCachedItems()) {
			AppDownloader downloader = (AppDownloader) item;
			TextView row = new TextView(context);
			// Shows the app label, or the file name when no label is known, followed by "已安装" once
			// SoftBroadcast has set paused, or else the progress percentage.
			row.setText((downloader.appLabel != null ? downloader.appLabel : downloader.fileName) + "  " + (downloader.paused ? "已安装" : downloader.progress + "%"));
			list.addView(row);
		}
		setContentView(list);
	}
}
