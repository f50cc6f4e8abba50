/*
 * Calls the dialog listener's onCloseAd on its own thread, and skips the call when no listener is
 * set.
 */
package com.priroren.android.sdk;

class CloseAdThread extends Thread {
	final AdEventDispatcher listener;

	CloseAdThread(AdEventDispatcher listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		if (listener.dialog.listener != null) {
			listener.dialog.listener.onCloseAd();
		}
	}
}
