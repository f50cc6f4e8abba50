/*
 * Runs the host's onClickAd callback on its own thread for a click from AdActionClickListener;
 * without a listener it does nothing.
 */
package com.priroren.android.sdk;

class AdClickNotifyThread extends Thread {
    final AdActionClickListener parent;

    AdClickNotifyThread(AdActionClickListener adActionListener) {
        this.parent = adActionListener;
    }

    public void run() {
        if (parent.adView.listener != null) {
            parent.adView.listener.onClickAd();
        }
    }
}
