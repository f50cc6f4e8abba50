/*
 * Tells the WaitingAdDialog's listener of a close on a separate thread, when that listener is set.
 */
package com.priroren.android.sdk;

class DialogCloseNotifier extends Thread
{
	final WaitingAdDialog dialog;
	
	DialogCloseNotifier(WaitingAdDialog dialog)
	{
		this.dialog = dialog;
	}
	
	@Override
	public void run()
	{
		if(dialog.listener != null)
			dialog.listener.onCloseAd();
	}
}
