/*
 * Starts an app download on a background thread for the item view captured by
 * AdActionClickListener. For each of the three item classes it takes the file name from the last
 * URL segment and reports the click. It then creates an AppDownloader from the AdView's plan id,
 * target and type, caches it for DownloadClickListener's lookup, and starts the download with the
 * item's URL and title. Finally it lets the close button be shown again. The view has already
 * passed the exact-class check upstream, so one branch always runs.
 */
package com.priroren.android.sdk;

import android.view.View;

class DownloadThread extends Thread {
    private final View view;
    final DownloadClickListener parent;

    DownloadThread(DownloadClickListener downloadClickListener, View view) {
        parent = downloadClickListener;
        this.view = view;
    }

    public void run() {
        if (view.getClass().equals(AdItemViewA.class)) {

            // split treats / as a regex for one literal slash: for a/b/app.apk the last part is
            // app.apk, and trailing empty parts are dropped, so a/b/ yields b.
            String[] url = ((AdItemViewA) view).getUrl().split("/");
            String shortcutName = url[url.length - 1];
            // Plan id, target, type, position, scale and source come from the AdView fields set in
            // AdActionClickListener, not from the view; the fourth argument is a fixed "0".
            AdRequestClient.getInstance()
                    .reportClick(parent.parent.adView.context, parent.parent.adView.planId,
                            parent.parent.adView.target, "0", parent.parent.adView.type, parent.parent.adView.posX,
                            parent.parent.adView.posY, parent.parent.adView.scale, parent.parent.adView.source);
            AppDownloader download = new AppDownloader(parent.parent.adView.context, parent.parent.adView.planId,
                    parent.parent.adView.target, parent.parent.adView.type);
            // Only downloaders with both cmsId and activityId are cached, so
            // DownloadClickListener's cmsId comparison never meets a null; an uncached download
            // still starts below, but a later tap will not find it.
            if (null == download) {
                ;
            }
            else if (null == download.cmsId || null == download.activityId) {
                ;
            }
            else {
                AdManager.getInstance().getCachedItems().add(download);
            }
            download.startDownloadWithInfo(parent.parent.adView.planId, parent.parent.adView.target,
                    ((AdItemViewA) view).getUrl(), ((AdItemViewA) view).getTitle(),
                    shortcutName,
                    parent.parent.adView.type,
                    parent.parent.adView.source);
            // Restores the flag cleared in DownloadClickListener once the download has been
            // started.
            parent.parent.adView.showCloseButton = true;
        }
        else if (view.getClass().equals(AdItemViewB.class)) {
            // Same steps as the AdItemViewA branch, with the casts to AdItemViewB.
            String[] url = ((AdItemViewB) view).getUrl().split("/");
            String shortcutName = url[url.length - 1];

            AdRequestClient.getInstance()
                    .reportClick(parent.parent.adView.context, parent.parent.adView.planId,
                            parent.parent.adView.target, "0", parent.parent.adView.type, parent.parent.adView.posX,
                            parent.parent.adView.posY, parent.parent.adView.scale, parent.parent.adView.source);

            AppDownloader download = new AppDownloader(parent.parent.adView.context, parent.parent.adView.planId,
                    parent.parent.adView.target, parent.parent.adView.type);
            if (null == download) {
                ;
            }
            else if (null == download.cmsId || null == download.activityId) {
                ;
            }
            else {
                AdManager.getInstance().getCachedItems().add(download);
            }

            download.startDownloadWithInfo(parent.parent.adView.planId, parent.parent.adView.target,
                    ((AdItemViewB) view).getUrl(), ((AdItemViewB) view).getTitle(),
                    shortcutName,
                    parent.parent.adView.type,
                    parent.parent.adView.source);
            parent.parent.adView.showCloseButton = true;
        }
        else if (view.getClass().equals(AdItemViewC.class)) {
            // Same steps again for AdItemViewC.
            String[] url = ((AdItemViewC) view).getUrl().split("/");
            String shortcutName = url[url.length - 1];

            AdRequestClient.getInstance()
                    .reportClick(parent.parent.adView.context, parent.parent.adView.planId,
                            parent.parent.adView.target, "0", parent.parent.adView.type, parent.parent.adView.posX,
                            parent.parent.adView.posY, parent.parent.adView.scale, parent.parent.adView.source);

            AppDownloader download = new AppDownloader(parent.parent.adView.context, parent.parent.adView.planId,
                    parent.parent.adView.target, parent.parent.adView.type);
            if (null == download) {
                ;
            }
            else if (null == download.cmsId || null == download.activityId) {
                ;
            }
            else {
                AdManager.getInstance().getCachedItems().add(download);
            }

            download.startDownloadWithInfo(parent.parent.adView.planId, parent.parent.adView.target,
                    ((AdItemViewC) view).getUrl(), ((AdItemViewC) view).getTitle(),
                    shortcutName,
                    parent.parent.adView.type,
                    parent.parent.adView.source);
            parent.parent.adView.showCloseButton = true;
        }
    }
}
