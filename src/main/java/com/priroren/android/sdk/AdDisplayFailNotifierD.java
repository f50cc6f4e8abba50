package com.priroren.android.sdk;

class AdDisplayFailNotifierD extends Thread {
    final AdView adView;

    AdDisplayFailNotifierD(AdView adView) {
        this.adView = adView;
    }

    public void run() {
        if (adView.listener != null) {
            adView.listener.onDisplayAdfail();
        }
    }
}
