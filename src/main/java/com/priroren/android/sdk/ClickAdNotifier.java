/*
 * Tells the waiting ad view's listener about a click on a separate thread, and does nothing when
 * no listener is set.
 */
package com.priroren.android.sdk;

class ClickAdNotifier extends Thread
{
	final AdTouchListener touchListener;

	ClickAdNotifier(AdTouchListener touchListener)
	{
		this.touchListener = touchListener;
	}

	@Override
	public void run()
	{
		if(touchListener.handler.adView.listener != null)
			touchListener.handler.adView.listener.onClickAd();
	}
}
