/*
 * Starts an IconLoaderThread for the splash ad, passing its pageId as both the image URL and the
 * coupon URL and the view's slot as the source.
 */
package com.priroren.android.sdk;

import android.view.View;

/**开屏广告的优惠券按钮**/
class CouponButtonListener implements View.OnClickListener {
	final HeadAdViewHandler handler;

	CouponButtonListener(HeadAdViewHandler handler) {
		this.handler = handler;
	}

	public void onClick(View v) {
		AdInfo ad = handler.view.adInfo;
		new IconLoaderThread(handler.view.context, ad.getPageId(), ad.getPageId(), ad.getCmsId(), ad.getActivityId(), handler.view.adSlot).start();
	}
}
