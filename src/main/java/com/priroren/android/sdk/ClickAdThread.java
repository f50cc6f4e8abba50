/*
 * Calls the dialog listener's onClickAd on its own thread, so the caller doesn't block on it, and
 * skips the call when no listener is set.
 */
package com.priroren.android.sdk;

class ClickAdThread extends Thread {
	final AdEventDispatcher listener;

	ClickAdThread(AdEventDispatcher listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		if (listener.dialog.listener != null) {
			listener.dialog.listener.onClickAd();
		}
	}
}
