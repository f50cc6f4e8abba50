/*
 * Tells the waiting ad view's listener of a click on a separate thread, started from
 * WaitingMapClickListener, the distance label's click handler.
 */
package com.priroren.android.sdk;

class MapClickNotifier extends Thread
{
	final WaitingMapClickListener clickListener;
	
	MapClickNotifier(WaitingMapClickListener handler)
	{
		this.clickListener = handler;
	}
	
	@Override
	public void run()
	{
			if(clickListener.handler.adView.listener != null)
				clickListener.handler.adView.listener.onClickAd();
	}
}
