/*
 * Forwards a display success with the ad's pixel width and height to the WaitingAdDialog's own
 * listener on a separate thread. The size is captured at construction, so the thread passes on
 * exactly the values it was started with.
 */
package com.priroren.android.sdk;

class DisplaySuccessNotifier extends Thread
{
	final WaitingAdDialogListener parent;
	private final int width;
	private final int height;
	
	DisplaySuccessNotifier(WaitingAdDialogListener parent, int width, int height)
	{
		this.parent = parent;
		this.width = width;
		this.height = height;
	}
	
	@Override
	public void run()
	{
		if(parent.dialog.listener != null)
			parent.dialog.listener.onDisplayAdsuccess(width, height);
	}
}
