/*
 * Opens an AdDialog of type "map" at the menu info's call URL, with the ad and advertiser ids,
 * source "4" and zero position and scale. The map stats thread starts only after the dialog is
 * shown.
 */
package com.priroren.android.sdk;

import android.view.View;
import android.widget.Toast;

class MenuMapClickListener implements View.OnClickListener {

    final AdMenuView owner;

    MenuMapClickListener(AdMenuView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        Toast.makeText(owner.context, "点击地图", 1000).show();
        AdDialog dg = new AdDialog(
                owner.context,
                "map",
                owner.adInfo.getCallUrl(),
                owner.adInfo.getAdId(),
                owner.adInfo.getAdvertiserId(),
                "4",
                0.0F, 0.0F, 0.0F, "0000");
        dg.show();
        new MapStatsThread(this).start();
    }
}
