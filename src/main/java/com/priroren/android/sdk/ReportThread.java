/*
 * Sends the show report for the splash ad, with its cmsId, activityId, slot and adState, off the
 * main thread.
 */
package com.priroren.android.sdk;

/**上报开屏广告展示**/
class ReportThread extends Thread {
	final HeadAdViewHandler handler;

	ReportThread(HeadAdViewHandler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		AdInfo ad = handler.view.adInfo;
		AdRequestClient.getInstance().reportShow(handler.view.context, ad.getCmsId(), ad.getActivityId(), "", handler.view.adSlot, ad.getAdState());
	}
}
