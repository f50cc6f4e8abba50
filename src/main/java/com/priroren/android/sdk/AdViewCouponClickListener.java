/*
 * Handles a coupon click on a banner by starting an IconLoaderThread with the current BannerAd's
 * request URL, planId and target, so the click is reported and the coupon dialog opens. adData is
 * read at click time, so the latest loaded ad is used.
 */
package com.priroren.android.sdk;

import android.view.View;

class AdViewCouponClickListener implements View.OnClickListener {
    final AdView adView;

    AdViewCouponClickListener(AdView adView) {
        this.adView = adView;
    }

    @Override
    public void onClick(View v) {
        new IconLoaderThread(adView.context,
                "http://image.adhost.example/upload/other/coupon.png",
                adView.adData.getRequestUrl(),
                adView.adData.getPlanId(),
                adView.adData.getTarget(),
                adView.adData.getShortcutName()).start();
    }
}
