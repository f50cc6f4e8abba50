/*
 * Banner item that AdView.show builds for any action other than 3, 4 or 5.
 */
package com.priroren.android.sdk;

import android.content.Context;

/**横幅广告条目：网页或下载**/
class AdItemViewA extends AdItemView {
	AdItemViewA(Context context, AdView adView, BannerAd ad) {
		super(context, adView, ad);
	}
}
