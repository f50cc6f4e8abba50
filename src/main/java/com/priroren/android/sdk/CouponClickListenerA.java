package com.priroren.android.sdk;

import android.view.View;

class CouponClickListenerA implements View.OnClickListener {
    final AdView adView;

    CouponClickListenerA(AdView adView) {
        this.adView = adView;
    }

    public void onClick(View v) {
        IconLoaderThread couponLoadinger = new IconLoaderThread(adView.context,
                "http://image.adhost.example/upload/other/coupon.png",
                adView.adData.getRequestUrl(),
                adView.adData.getPlanId(),
                adView.adData.getTarget(),
                adView.adData.getShortcutName());
        couponLoadinger.start();
    }
}
