/*
 * On tap, opens a map AdDialog built from the AdView's current ad data and position, passing the
 * fixed source "0000"; adData must be non-null when clicked.
 */
package com.priroren.android.sdk;

import android.view.View;

class AdDetailClickListener implements View.OnClickListener {
    final AdView adView;

    AdDetailClickListener(AdView adView) {
        this.adView = adView;
    }

    public void onClick(View view) {

        AdDialog dialog = new AdDialog(adView.context, "map", adView.adData.getContent(), adView.adData.getPlanId(), adView.adData.getTarget(), adView.type, adView.posX, adView.posY, adView.scale, "0000");
        dialog.show();
    }

}
