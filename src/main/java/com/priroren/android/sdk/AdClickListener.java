/*
 * Handles a tap on the head ad. It reports the click on a new thread so the UI thread does not
 * wait on the network, opens the ad's page in an AdDialog, marks the view closed and tells the
 * registered listener.
 */
package com.priroren.android.sdk;

import android.view.View;

/**点击开屏广告：上报点击，打开落地页**/
class AdClickListener implements View.OnClickListener {
	final HeadAdViewHandler handler;

	AdClickListener(HeadAdViewHandler handler) {
		this.handler = handler;
	}

	public void onClick(View v) {
		// The view is read once and captured, so the background report uses this view even if the
		// handler's field changes later.
		final HeadAdView view = handler.view;
		new Thread() {
			public void run() {
				AdRequestClient.getInstance().reportClick(view.context, view.adInfo.getCmsId(), view.adInfo.getActivityId(), "0", view.adSlot, 0, 0, 0, view.adInfo.getAdState());
			}
		}.start();
		new AdDialog(view.context, "web", view.adInfo.getPageUrl(), view.adInfo.getCmsId(), view.adInfo.getActivityId(), view.adSlot, 0, 0, 0, "0000").show();
		view.closed = true;
		if (view.listener != null)
			view.listener.onClickAd();
	}
}
