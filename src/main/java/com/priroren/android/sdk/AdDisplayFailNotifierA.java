package com.priroren.android.sdk;

class AdDisplayFailNotifierA extends Thread {
    final AdView adView;

    AdDisplayFailNotifierA(AdView adView) {
        this.adView = adView;
    }

    public void run() {
        if (adView.listener != null) {
            adView.listener.onDisplayAdfail();
        }
    }
}
