/*
 * Forwards a click to the WaitingAdDialog's own listener on a separate thread, if one is set.
 */
package com.priroren.android.sdk;

class ClickNotifier extends Thread
{
	final WaitingAdDialogListener parent;
	
	ClickNotifier(WaitingAdDialogListener parent)
	{
		this.parent = parent;
	}
	
	@Override
	public void run()
	{
		if(parent.dialog.listener != null)
			parent.dialog.listener.onClickAd();
	}
}
