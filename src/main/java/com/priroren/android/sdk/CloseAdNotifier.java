/*
 * Tells the waiting ad view's listener that the ad closed, on a separate thread started from
 * AdTouchListener; no listener means no call.
 */
package com.priroren.android.sdk;

class CloseAdNotifier extends Thread
{
	final AdTouchListener touchListener;

	CloseAdNotifier(AdTouchListener touchListener)
	{
		this.touchListener = touchListener;
	}

	@Override
	public void run()
	{
		if(touchListener.handler.adView.listener != null)
			touchListener.handler.adView.listener.onCloseAd();
	}
}
