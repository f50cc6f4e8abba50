/*
 * Starts the coupon stats thread and shows a toast, then hands the menu info's shop id to
 * AdMenuView.openUri.
 */
package com.priroren.android.sdk;

import android.view.View;
import android.widget.Toast;

class MenuCouponClickListener implements View.OnClickListener {


    final AdMenuView owner;

    MenuCouponClickListener(AdMenuView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        new CouponStatsThread(this).start();
        Toast.makeText(owner.context, "点击优惠劵", 1000).show();
        owner.openUri(owner.adInfo.getShopId());
    }
}
