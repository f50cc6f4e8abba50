/*
 * Passes the ad size captured when the thread is built to the dialog listener's onDisplayAdsuccess
 * on a separate thread, and calls nothing when no listener is set.
 */
package com.priroren.android.sdk;

class DisplayAdSuccessThread extends Thread {
	final AdEventDispatcher listener;
	private final int adWidth;
	private final int adHeight;

	DisplayAdSuccessThread(AdEventDispatcher listener, int adWidth, int adHeight) {
		super();
		this.listener = listener;
		this.adWidth = adWidth;
		this.adHeight = adHeight;
	}

	@Override
	public void run() {
		if (listener.dialog.listener != null) {
			listener.dialog.listener.onDisplayAdsuccess(adWidth, adHeight);
		}
	}
}
