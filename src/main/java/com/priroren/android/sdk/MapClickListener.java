/*
 * Handles a tap on the map item. It shows a toast, opens an AdDialog built from the shop's map
 * data and ids, then reports the click on a MapReportThread.
 */
package com.priroren.android.sdk;

import android.view.View;
import android.widget.Toast;

class MapClickListener implements View.OnClickListener {
	final PromoView owner;

	MapClickListener(PromoView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		Toast.makeText(owner.context, "点击地图", 1000).show();

		new AdDialog(owner.context, "map", owner.shop.getMapData(),
				owner.shop.getAdId(), owner.shop.getSlotId(), "3", 0.0F, 0.0F, 0.0F,
				"0000").show();

		new MapReportThread(this).start();
	}
}
