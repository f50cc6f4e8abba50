/*
 * Reports a click on the coupon entry through the AdRequestClient singleton on its own thread,
 * taking the context and ad fields from the listener's owning AdMenuView.
 */
package com.priroren.android.sdk;

class CouponStatsThread extends Thread {

    final MenuCouponClickListener owner;

    CouponStatsThread(MenuCouponClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        AdRequestClient.getInstance().reportClick(
                owner.owner.context,
                owner.owner.adInfo.getAdId(),
                owner.owner.adInfo.getAdvertiserId(),
                "0", "4", 0.0F, 0.0F, 0.0F, owner.owner.adInfo.getTrackingId());
    }
}
