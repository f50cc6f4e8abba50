/*
 * Handles a tap on the coupon item. It starts a CouponReportThread, shows a toast, then opens the
 * shop's coupon URL through PromoView.openUrl.
 */
package com.priroren.android.sdk;

import android.view.View;
import android.widget.Toast;

class CouponClickListener implements View.OnClickListener {
	final PromoView owner;

	CouponClickListener(PromoView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		new CouponReportThread(this).start();
		Toast.makeText(owner.context, "点击优惠券", 1000).show();
		owner.openUrl(owner.shop.getCouponUrl());
	}
}
