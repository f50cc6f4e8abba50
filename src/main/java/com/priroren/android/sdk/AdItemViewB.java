/*
 * Banner item that AdView.show builds when the ad's action is 3 or 4.
 */
package com.priroren.android.sdk;

import android.content.Context;

/**横幅广告条目：电话或地图**/
class AdItemViewB extends AdItemView {
	AdItemViewB(Context context, AdView adView, BannerAd ad) {
		super(context, adView, ad);
	}
}
