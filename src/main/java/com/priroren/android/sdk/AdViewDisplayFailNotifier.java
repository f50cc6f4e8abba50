/*
 * Runs the banner's onDisplayAdfail callback on its own thread, skipping it when no listener is
 * set.
 */
package com.priroren.android.sdk;

class AdViewDisplayFailNotifier extends Thread {
    final AdView adView;

    AdViewDisplayFailNotifier(AdView adView) {
        this.adView = adView;
    }

    public void run() {
        if (adView.listener != null) {
            adView.listener.onDisplayAdfail();
        }
    }
}
