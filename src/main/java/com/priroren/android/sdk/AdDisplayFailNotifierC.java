package com.priroren.android.sdk;

class AdDisplayFailNotifierC extends Thread {
    final AdView adView;

    AdDisplayFailNotifierC(AdView adView) {
        this.adView = adView;
    }

    public void run() {
        if (adView.listener != null) {
            adView.listener.onDisplayAdfail();
        }
    }

}
