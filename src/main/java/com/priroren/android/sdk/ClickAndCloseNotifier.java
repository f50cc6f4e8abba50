/*
 * On a separate thread, tells the waiting ad view's listener of a click and then a close, in that
 * order; nothing happens without a listener.
 */
package com.priroren.android.sdk;

class ClickAndCloseNotifier extends Thread
{
	final AdTouchListener touchListener;

	ClickAndCloseNotifier(AdTouchListener touchListener)
	{
		this.touchListener = touchListener;
	}

	@Override
	public void run()
	{
		if(touchListener.handler.adView.listener != null)
		{
			touchListener.handler.adView.listener.onClickAd();
			touchListener.handler.adView.listener.onCloseAd();
		}
	}
}
