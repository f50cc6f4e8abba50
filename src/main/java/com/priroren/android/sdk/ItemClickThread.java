/*
 * Starts an app download on a background thread for an item view, reaching the ad state through an
 * AdContainer's holder and its AdView. For each item class it reports the click, builds an
 * AppDownloader, caches it when its ids are set, starts the download and re-enables the close
 * button, as DownloadThread does. The plan id, target, type, position, scale and source are read
 * from the AdView, while the URL and title come from the view. Those AdView fields must therefore
 * describe the same ad before the thread starts. A view of any other class does nothing.
 */
package com.priroren.android.sdk;

import android.view.View;

class ItemClickThread extends Thread {
    private final View view;
    final AdContainer adHolder;

    ItemClickThread(AdContainer adContainer, View view) {
        adHolder = adContainer;
        // Kept for the whole run; only this view's URL and title are used.
        this.view = view;
    }

    public void run() {
        if (view.getClass().equals(AdItemViewA.class)) {

            // The file name is the last slash-separated part of the URL: a/b/app.apk gives
            // app.apk.
            String[] url = ((AdItemViewA) view).getUrl().split("/");
            String shortcutName = url[url.length - 1];
            AdRequestClient.getInstance()
                    .reportClick(
                            adHolder.holder.adView.context, adHolder.holder.adView.planId, adHolder.holder.adView.target,
                            "0", adHolder.holder.adView.type, adHolder.holder.adView.posX,
                            adHolder.holder.adView.posY, adHolder.holder.adView.scale, adHolder.holder.adView.source);

            // Built from the AdView's plan id, target and type, not from the item view.
            AppDownloader download = new AppDownloader(adHolder.holder.adView.context, adHolder.holder.adView.planId,
                    adHolder.holder.adView.target, adHolder.holder.adView.type);
            // Cached only when cmsId and activityId are both non-null; DownloadClickListener
            // searches this cache by plan id and URL to avoid starting a second download.
            if (null == download) {
                ;
            } else if (null == download.cmsId || null == download.activityId) {
                ;
            } else {
                AdManager.getInstance().getCachedItems().add(download);
            }

            // Started even when the downloader was not cached.
            download.startDownloadWithInfo(adHolder.holder.adView.planId, adHolder.holder.adView.target,
                    ((AdItemViewA) view).getUrl(), ((AdItemViewA) view).getTitle(),
                    shortcutName,
                    adHolder.holder.adView.type,
                    adHolder.holder.adView.source);
            // Allows the AdView's close button to be shown again once the download is under way.
            adHolder.holder.adView.showCloseButton = true;
        }
        else if (view.getClass().equals(AdItemViewB.class)) {

            // Same steps as the AdItemViewA branch, cast to AdItemViewB.
            String[] url = ((AdItemViewB) view).getUrl().split("/");
            String shortcutName = url[url.length - 1];
            AdRequestClient.getInstance()
                    .reportClick(
                            adHolder.holder.adView.context, adHolder.holder.adView.planId, adHolder.holder.adView.target,
                            "0", adHolder.holder.adView.type, adHolder.holder.adView.posX,
                            adHolder.holder.adView.posY, adHolder.holder.adView.scale, adHolder.holder.adView.source);

            AppDownloader download = new AppDownloader(adHolder.holder.adView.context, adHolder.holder.adView.planId,
                    adHolder.holder.adView.target, adHolder.holder.adView.type);
            if (null == download) {
                ;
            } else if (null == download.cmsId || null == download.activityId) {
                ;
            } else {
                AdManager.getInstance().getCachedItems().add(download);
            }

            download.startDownloadWithInfo(adHolder.holder.adView.planId, adHolder.holder.adView.target,
                    ((AdItemViewB) view).getUrl(), ((AdItemViewB) view).getTitle(),
                    shortcutName,
                    adHolder.holder.adView.type,
                    adHolder.holder.adView.source);
            adHolder.holder.adView.showCloseButton = true;
        }
        else if (view.getClass().equals(AdItemViewC.class)) {

            // Same steps for AdItemViewC.
            String[] url = ((AdItemViewC) view).getUrl().split("/");
            String shortcutName = url[url.length - 1];
            AdRequestClient.getInstance()
                    .reportClick(
                            adHolder.holder.adView.context, adHolder.holder.adView.planId, adHolder.holder.adView.target,
                            "0", adHolder.holder.adView.type, adHolder.holder.adView.posX,
                            adHolder.holder.adView.posY, adHolder.holder.adView.scale, adHolder.holder.adView.source);

            AppDownloader download = new AppDownloader(adHolder.holder.adView.context, adHolder.holder.adView.planId,
                    adHolder.holder.adView.target, adHolder.holder.adView.type);
            if (null == download) {
                ;
            } else if (null == download.cmsId || null == download.activityId) {
                ;
            } else {
                AdManager.getInstance().getCachedItems().add(download);
            }

            download.startDownloadWithInfo(adHolder.holder.adView.planId, adHolder.holder.adView.target,
                    ((AdItemViewC) view).getUrl(), ((AdItemViewC) view).getTitle(),
                    shortcutName,
                    adHolder.holder.adView.type,
                    adHolder.holder.adView.source);
            adHolder.holder.adView.showCloseButton = true;
        }

    }
}
