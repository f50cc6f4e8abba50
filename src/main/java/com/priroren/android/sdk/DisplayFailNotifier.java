/*
 * Forwards a display failure to the WaitingAdDialog's own listener on a separate thread, skipping
 * the call when none is set.
 */
package com.priroren.android.sdk;

class DisplayFailNotifier extends Thread
{
	final WaitingAdDialogListener parent;
	
	DisplayFailNotifier(WaitingAdDialogListener parent)
	{
		this.parent = parent;
	}
	
	@Override
	public void run()
	{
		if(parent.dialog.listener != null)
			parent.dialog.listener.onDisplayAdfail();
	}
}
