/*
 * Handles one video ad's download on a background thread: it reports the click with the view's
 * channel, position and scale, then builds an AppDownloader and starts it. The downloader joins
 * AdManager's cached items only when both its cmsId and activityId are set, but the download
 * starts either way.
 */
package com.priroren.android.sdk;

/**用于启动广告下载的线程类**/
class AdDownloadStarter extends Thread
{
	final VideoAdView adView;
	
	AdDownloadStarter(VideoAdView adView)
	{
		this.adView = adView;
	}
	
	@Override
	public void run()
	{
		String[] array = adView.adInfo.getShopId().split("/");
		String tmp = array[array.length - 1];
		AdRequestClient.getInstance().reportClick(adView.context, adView.adInfo.getShareFlag(), adView.adInfo.getAdTitle(),
				  "0", adView.channelId, adView.posX, adView.posY, adView.scale, adView.adInfo.getCallUrl());
		
		AppDownloader downloader = new AppDownloader(adView.context, adView.adInfo.getShareFlag(), adView.adInfo.getAdTitle(), adView.channelId);
		
		if(downloader != null && downloader.cmsId != null && downloader.activityId != null)
			AdManager.getInstance().getCachedItems().add(downloader);
		
		downloader.startDownloadWithInfo(adView.adInfo.getShareFlag(), adView.adInfo.getAdTitle(), adView.adInfo.getShopId(),
										 adView.adInfo.getDownloadFlag(), tmp, adView.channelId, adView.adInfo.getCallUrl());
	}	
}
