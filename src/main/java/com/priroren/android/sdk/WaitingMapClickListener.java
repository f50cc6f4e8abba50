/*
 * Handles the map button for the current ad. All values, including the slot id, come from the
 * handler's adView at click time, so adInfo must already be loaded.
 */
package com.priroren.android.sdk;

import android.view.View;

class WaitingMapClickListener implements View.OnClickListener {
	
	final WaitingAdViewHandler handler;

	WaitingMapClickListener(WaitingAdViewHandler handler)
	{
		this.handler = handler;
	}
	
	public void onClick(View v) {

		// Opens the map dialog with the ad's call url and the last recorded touch position and
		// scale. The click is then reported off the UI thread.
		AdDialog dialog = new AdDialog(handler.adView.context, "map", handler.adView.adInfo.getCallUrl(), handler.adView.adInfo.getAdId(), 
				  				   	   handler.adView.adInfo.getAdvertiserId(), handler.adView.slotId, handler.adView.posX, handler.adView.posY, handler.adView.scale, "0000");
		dialog.show();
		new MapClickNotifier(this).start();
	}
}
