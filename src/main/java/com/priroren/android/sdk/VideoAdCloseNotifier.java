/*
 * Tells the video ad view's listener that the ad closed, on a separate thread, if a listener is
 * set.
 */
package com.priroren.android.sdk;

/**通知广告关闭事件的后台线程**/
class VideoAdCloseNotifier extends Thread
{
	final VideoAdView adView;
	
	VideoAdCloseNotifier(VideoAdView adView)
	{
		this.adView = adView;
	}
	
	@Override
	public void run()
	{
		if(adView.listener != null)
			adView.listener.onCloseAd();
	}
}
