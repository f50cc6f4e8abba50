/*
 * Places a call at once with ACTION_CALL to the number held in the splash ad's subtitle. NEW_TASK
 * is added because the view's context may not be an Activity.
 */
package com.priroren.android.sdk;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**开屏广告的电话按钮**/
class CallButtonListener implements View.OnClickListener {
	final HeadAdViewHandler handler;

	CallButtonListener(HeadAdViewHandler handler) {
		this.handler = handler;
	}

	public void onClick(View v) {
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + handler.view.adInfo.getAdSubtitle()));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		handler.view.context.startActivity(intent);
	}
}
