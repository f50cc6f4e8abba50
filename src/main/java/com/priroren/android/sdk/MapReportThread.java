/*
 * Reports a map click on a background thread, passing the owner's context and the shop's ad id,
 * slot id and report tag to reportClick.
 */
package com.priroren.android.sdk;

class MapReportThread extends Thread {
	final MapClickListener clickListener;

	MapReportThread(MapClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void run() {
		AdRequestClient.getInstance().reportClick(
				clickListener.owner.context,
				clickListener.owner.shop.getAdId(),
				clickListener.owner.shop.getSlotId(), "0", "3", 0.0F, 0.0F, 0.0F,
				clickListener.owner.shop.getReportTag());
	}
}
