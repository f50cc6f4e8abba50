/*
 * Bridges ad view events to a WaitingAdDialog: click, display success and display failure are
 * forwarded to the dialog's own listener through notifier threads. Display failure and close also
 * dismiss the dialog right after starting any notifier, so the listener call may run after
 * dismissal.
 */
package com.priroren.android.sdk;

/**用于处理WaitingAdDialog类的广告事件的监听类**/
class WaitingAdDialogListener implements AdEventListener
{
	final WaitingAdDialog dialog;
	
	WaitingAdDialogListener(WaitingAdDialog dialog)
	{
		this.dialog = dialog;
	}
	
	/**
	 * A click leaves the dialog open.
	 */
	public void onClickAd()
	{
		new ClickNotifier(this).start();
	}
	
	public void onDisplayAdsuccess(int width, int height)
	{
		new DisplaySuccessNotifier(this, width, height).start();
	}

	public void onDisplayAdfail()
	{
		new DisplayFailNotifier(this).start();
		
		dialog.dismiss();
	}
	
	public void onCloseAd()
	{
		dialog.dismiss();
	}
}
