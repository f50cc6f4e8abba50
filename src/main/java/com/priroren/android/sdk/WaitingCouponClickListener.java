/*
 * Handles the coupon button, which location ads whose couponFlag is "1" show. It reads every value
 * from the handler's adView at click time, so adInfo must be loaded by then.
 */
package com.priroren.android.sdk;

import android.view.View;

class WaitingCouponClickListener implements View.OnClickListener {

	final WaitingAdViewHandler handler;

	WaitingCouponClickListener(WaitingAdViewHandler handler)
	{
		this.handler = handler;
	}
	
	public void onClick(View v) {
		// Loads the coupon image together with the shop and ad ids on a background thread.
		new IconLoaderThread(handler.adView.context, "http://image.adserver.example/upload/other/coupon.png", handler.adView.adInfo.getShopId(), 
				handler.adView.adInfo.getAdId(), handler.adView.adInfo.getAdvertiserId(),handler.adView.adInfo.getClickUrl()).start();
	}
	
}
