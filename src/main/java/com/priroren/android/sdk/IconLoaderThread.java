/*
 * Reports a click for the coupon on this background thread. It then posts to the main looper to
 * open an AdDialog of type "coupons" at couponUrl, because the dialog has to be created on the UI
 * thread.
 */
package com.priroren.android.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**领取优惠券：上报点击后在窗口中打开优惠券图片**/
class IconLoaderThread extends Thread {
	final Context context;
	final String imageUrl;
	final String couponUrl;
	final String cmsId;
	final String activityId;
	final String source;

	IconLoaderThread(Context context, String imageUrl, String couponUrl, String cmsId, String activityId, String source) {
		this.context = context;
		this.imageUrl = imageUrl;
		this.couponUrl = couponUrl;
		this.cmsId = cmsId;
		this.activityId = activityId;
		this.source = source;
	}

	@Override
	public void run() {
		// The click report always uses the app's pid as the slot, zero position and scale, and
		// source "0000", whatever source the constructor got; that source goes only to the dialog.
		AdRequestClient.getInstance().reportClick(context, cmsId, activityId, "0", AdRequestParams.pid, 0, 0, 0, "0000");
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				new AdDialog(context, "coupons", couponUrl, cmsId, activityId, "0", 0, 0, 0, source).show();
			}
		});
	}
}
