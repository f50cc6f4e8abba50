/*
 * Reports a close to the waiting ad view's listener on a separate thread, reading the view through
 * the WaitingCloseClickListener it was started with.
 */
package com.priroren.android.sdk;

class CloseNotifier extends Thread
{
	final WaitingCloseClickListener closeListener;
	
	CloseNotifier(WaitingCloseClickListener handler)
	{
		this.closeListener = handler;
	}
	
	@Override
	public void run()
	{
		if(closeListener.handler.adView.listener != null)
			closeListener.handler.adView.listener.onCloseAd();
	}
}
