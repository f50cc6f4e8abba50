/*
 * Reports that the waiting ad was shown, on its own thread started by WaitingAdViewHandler after
 * it builds the ad view; the report is sent only when AdRequestParams.isRealDevice returns true.
 */
package com.priroren.android.sdk;

class AdReportTask extends Thread
{
	final WaitingAdViewHandler handler;

	AdReportTask(WaitingAdViewHandler handler)
	{
		this.handler = handler;
	}

	@Override
	public void run()
	{
		if(AdRequestParams.isRealDevice(handler.adView.context))
			AdRequestClient.getInstance().reportShow(handler.adView.context, handler.adView.adInfo.getAdId(), handler.adView.adInfo.getAdvertiserId(), "", handler.adView.slotId, handler.adView.adInfo.getTrackingId());
	}	
}
