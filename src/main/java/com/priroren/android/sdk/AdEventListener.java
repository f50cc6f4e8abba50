/*
 * Callbacks an app registers to hear of ad display success or failure, closing and clicks.
 */
package com.priroren.android.sdk;

/**广告事件监听接口**/
public interface AdEventListener {
	void onDisplayAdsuccess(int width, int height);

	void onDisplayAdfail();

	void onCloseAd();

	void onClickAd();
}
