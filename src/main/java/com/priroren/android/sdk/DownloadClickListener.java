/*
 * Handles the close button once it has been armed for a download. It hides the button and blocks
 * re-arming. If a cached downloader exists for the same plan id and URL, it opens the download
 * list; otherwise it checks storage and starts DownloadThread. Each path sets showCloseButton back
 * to true, either directly or in that thread.
 */
package com.priroren.android.sdk;

import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;

class DownloadClickListener implements View.OnClickListener {
    private final View view;
    final AdActionClickListener parent;

    DownloadClickListener(AdActionClickListener adActionListener, View view) {
        this.parent = adActionListener;
        // The item view captured at click time, so the download uses that item's URL and title
        // even if the flipper moves on.
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        parent.adView.closeButton.setVisibility(View.GONE);
        parent.adView.showCloseButton = false;
        parent.adView.downloadInfo.planId = parent.adView.planId;
        parent.adView.downloadInfo.target = parent.adView.target;
        ArrayList<AppDownloader> items = AdManager.getInstance().getCachedItems();
        boolean bFound = false;
        for (AppDownloader item : items) {
            // A cached entry matches only on both plan id and URL; DownloadThread caches only
            // downloaders whose cmsId is non-null, which this equals call relies on.
            if (item.cmsId.equals(parent.adView.planId) && item.url.equals(parent.adView.content)) {
                bFound = true;
                // Either way the download list opens; below 99 a toast also says the download is
                // in progress.
                if (item.progress >= 99) {
                    DownloadListDialog downloadListDialog = new DownloadListDialog(parent.adView.context);
                    downloadListDialog.setCanceledOnTouchOutside(true);
                    downloadListDialog.show();
                    parent.adView.showCloseButton = true;
                }
                else {
                    Toast.makeText(parent.adView.context, "正在下载", Toast.LENGTH_SHORT).show();
                    DownloadListDialog downloadListDialog = new DownloadListDialog(parent.adView.context);
                    downloadListDialog.setCanceledOnTouchOutside(true);
                    downloadListDialog.show();
                    parent.adView.showCloseButton = true;
                }
                break;
            }
        }
        if (bFound) {
            return;
        }
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(parent.adView.context, "SD卡未找到，无法下载", Toast.LENGTH_SHORT).show();
            parent.adView.showCloseButton = true;
            return;
        }
        DownloadThread downloadrun = new DownloadThread(this, view);
        downloadrun.start();
    }
}
