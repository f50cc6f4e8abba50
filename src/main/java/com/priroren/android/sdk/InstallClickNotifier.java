/*
 * On a separate thread started by InstallClickListener, tells the waiting ad view's listener of a
 * click and then a close; nothing is called without a listener.
 */
package com.priroren.android.sdk;

class InstallClickNotifier extends Thread
{
	final InstallClickListener clickListener;

	InstallClickNotifier(InstallClickListener handler)
	{
		this.clickListener = handler;
	}
	
	@Override
	public void run()
	{
		if(clickListener.handler.adView.listener != null)
		{
			clickListener.handler.adView.listener.onClickAd();
			clickListener.handler.adView.listener.onCloseAd();
		}
	}
}
