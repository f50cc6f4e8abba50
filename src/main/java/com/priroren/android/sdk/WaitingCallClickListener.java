/*
 * Starts an ACTION_CALL intent for a tel: URI built from the ad info; FLAG_ACTIVITY_NEW_TASK is
 * added because the stored context may not be an activity.
 */
package com.priroren.android.sdk;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**插屏广告的电话按钮：拨打广告主电话**/
class WaitingCallClickListener implements View.OnClickListener {
	final WaitingAdViewHandler handler;

	WaitingCallClickListener(WaitingAdViewHandler handler) {
		this.handler = handler;
	}

	public void onClick(View v) {
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + handler.adView.adInfo.getShareFlag()));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		handler.adView.context.startActivity(intent);
	}
}
