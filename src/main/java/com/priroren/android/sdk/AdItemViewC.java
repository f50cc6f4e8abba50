/*
 * Banner item that AdView.show builds when the ad's action is 5.
 */
package com.priroren.android.sdk;

import android.content.Context;

/**横幅广告条目：优惠券**/
class AdItemViewC extends AdItemView {
	AdItemViewC(Context context, AdView adView, BannerAd ad) {
		super(context, adView, ad);
	}
}
