/*
 * Opens an AdDialog with position and scale all zero and the given title shown as the window
 * title.
 */
package com.priroren.android.sdk;

import android.content.Context;

/**点击模式2：在窗口中打开广告落地页**/
class WebAdDialog extends AdDialog {
	WebAdDialog(Context context, String showType, String url, String title, String imageUrl, String adId, String advertiserId, String trackingId) {
		super(context, showType, url, adId, advertiserId, trackingId, 0, 0, 0, "0000");
		setTitle(title);
	}
}
