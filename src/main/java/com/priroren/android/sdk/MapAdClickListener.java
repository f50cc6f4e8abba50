/*
 * Handles a tap on the distance label: reports the click on a separate thread and opens a "map"
 * AdDialog with the ad's description, ids and slot, passing zero for the three floats.
 */
package com.priroren.android.sdk;

import android.view.View;

class MapAdClickListener implements View.OnClickListener {
	final HeadAdViewHandler handler;

	MapAdClickListener(HeadAdViewHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(View v) {
		new MapAdClickThread(this).start();
		new AdDialog(handler.view.context, "map", handler.view.adInfo.getAdDescription(), handler.view.adInfo.getCmsId(), handler.view.adInfo.getActivityId(), handler.view.adSlot, 0.0F,
				0.0F, 0.0F, "0000").show();
	}
}
