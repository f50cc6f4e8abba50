/*
 * Adapts a splash ad to the menu view. The AdInfo fields are copied into a new WaitingAdInfo
 * before the AdMenuView constructor runs, which is why the copying sits in a static method: the
 * super call must be the first statement.
 */
package com.priroren.android.sdk;

import android.content.Context;

/**开屏广告的菜单：以AdInfo的字段搭建AdMenuView**/
class AdMenuLayout extends AdMenuView {
	AdMenuLayout(Context context, AdInfo ad, int width, float density) {
		super(context, asMenuInfo(ad), width, density);
	}

	private static WaitingAdInfo asMenuInfo(AdInfo ad) {
		WaitingAdInfo info = new WaitingAdInfo();
		info.setAdId(ad.getCmsId());
		info.setAdvertiserId(ad.getActivityId());
		info.setCallUrl(ad.getAdDescription());
		info.setAdType(ad.getShowDuration());
		info.setDownloadFlag(ad.getAdImage());
		info.setCouponFlag(ad.getAdLink());
		// Only a showDuration of exactly 1 yields the string "1"; every other value leaves the
		// detail URL empty.
		info.setDetailUrl(ad.getShowDuration() == 1 ? "1" : "");
		info.setShareFlag(ad.getAdSubtitle());
		info.setShopId(ad.getPageId());
		info.setTrackingId(ad.getAdState());
		info.setLatitude(ad.getLatitude());
		info.setLongitude(ad.getLongitude());
		return info;
	}
}
