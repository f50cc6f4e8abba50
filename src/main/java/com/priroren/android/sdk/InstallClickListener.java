/*
 * Handles the waiting ad's install button: it recycles the ad image, caches and starts an
 * AppDownloader for the ad's image URL, reports the click on a separate thread, notifies the
 * listener of click and close, then closes the ad. The position and scale it reports are those
 * AdTouchListener stored before revealing this button.
 */
package com.priroren.android.sdk;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

/**监听安装按钮点击事件**/
class InstallClickListener implements View.OnClickListener
{
	final WaitingAdViewHandler handler;

	InstallClickListener(WaitingAdViewHandler handler)
	{
		this.handler = handler;
	}

	public void onClick(View v)
	{
		//回收广告图片
		if(handler.adView.imageDrawable != null)
		{
			// Relies on imageDrawable being a BitmapDrawable, as AdTouchListener does.
			Bitmap bitmap = ((BitmapDrawable)handler.adView.imageDrawable).getBitmap();

			if(bitmap != null && !bitmap.isRecycled())
				bitmap.recycle();

			handler.adView.imageDrawable.setCallback(null);
			handler.adView.imageDrawable = null;
		}

		//下载广告应用(imageUrl为应用下载地址)
		final WaitingAdView view = handler.adView;
		// The saved file name is the URL's last path segment, e.g. ".../files/app.apk" gives
		// "app.apk".
		String[] parts = view.adInfo.getImageUrl().split("/");
		AppDownloader downloader = new AppDownloader(view.context, view.adInfo.getAdId(), view.adInfo.getAdvertiserId(), view.slotId);
		// Unlike AdDownloadStarter, the downloader is cached without checking its ids;
		// WaitingAdViewHandler later matches cached entries by ad id and URL to pick the install
		// button image.
		AdManager.getInstance().getCachedItems().add(downloader);
		downloader.startDownloadWithInfo(view.adInfo.getAdId(), view.adInfo.getAdvertiserId(), view.adInfo.getImageUrl(), view.adInfo.getAdTitle(), parts[parts.length - 1], view.slotId, view.adInfo.getTrackingId());
		new Thread() {
			public void run() {
				AdRequestClient.getInstance().reportClick(view.context, view.adInfo.getAdId(), view.adInfo.getAdvertiserId(), "0", view.slotId, view.posX, view.posY, view.scale, view.adInfo.getTrackingId());
			}
		}.start();
		//通知广告点击与关闭事件
		new InstallClickNotifier(this).start();

		//关闭广告控件
		handler.adView.closeAd();
	}
}
