/*
 * Calls the dialog listener's onDisplayAdfail on its own thread, and skips the call when no
 * listener is set.
 */
package com.priroren.android.sdk;

class DisplayAdFailThread extends Thread {
	final AdEventDispatcher listener;

	DisplayAdFailThread(AdEventDispatcher listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		if (listener.dialog.listener != null) {
			listener.dialog.listener.onDisplayAdfail();
		}
	}
}
