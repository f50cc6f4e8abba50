/*
 * Reports a click on the call entry through the AdRequestClient singleton on its own thread,
 * reading the context and ad fields from the AdMenuView reached through the listener's owner.
 */
package com.priroren.android.sdk;

class CallStatsThread extends Thread {

    final MenuCallClickListener owner;

    CallStatsThread(MenuCallClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        AdRequestClient.getInstance().reportClick(
                owner.owner.context,
                owner.owner.adInfo.getAdId(),
                owner.owner.adInfo.getAdvertiserId(),
                "0", "3", 0.0F, 0.0F, 0.0F, owner.owner.adInfo.getTrackingId());
    }
}
