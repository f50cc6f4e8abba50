/*
 * Sets the view's closed flag, which ends HeadAdView's countdown loop at its next wake-up, then
 * tells the listener that the ad was closed.
 */
package com.priroren.android.sdk;

import android.view.View;

/**跳过开屏广告**/
class SkipButtonListener implements View.OnClickListener {
	final HeadAdViewHandler handler;

	SkipButtonListener(HeadAdViewHandler handler) {
		this.handler = handler;
	}

	public void onClick(View v) {
		handler.view.closed = true;
		if (handler.view.listener != null)
			handler.view.listener.onCloseAd();
	}
}
