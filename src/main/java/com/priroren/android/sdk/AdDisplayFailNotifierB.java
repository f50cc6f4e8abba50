package com.priroren.android.sdk;

class AdDisplayFailNotifierB extends Thread {
    final AdView adView;

    AdDisplayFailNotifierB(AdView adView) {
        this.adView = adView;
    }

    public void run() {
        if (adView.listener != null) {
            adView.listener.onDisplayAdfail();
        }
    }
}
