/*
 * Calls onClickAd on the view's ad listener from its own thread, reaching it through the click
 * listener's handler, and skips the call when no listener is set.
 */
package com.priroren.android.sdk;

class MapAdClickThread extends Thread {
	final MapAdClickListener handler;

	MapAdClickThread(MapAdClickListener handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		if (handler.handler.view.listener != null) {
			handler.handler.view.listener.onClickAd();
		}
	}
}
