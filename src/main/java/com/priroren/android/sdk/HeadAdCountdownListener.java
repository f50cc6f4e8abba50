/*
 * Callbacks for the start and end of the splash ad's timing, set on HeadAdView as timeListener by
 * HeadAdDialog.
 */
package com.priroren.android.sdk;

/**开屏广告计时监听**/
interface HeadAdCountdownListener {
	void ontimestart();

	void ontimeover();
}
