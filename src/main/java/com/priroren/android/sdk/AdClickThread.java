/*
 * Same callback as AdClickNotifyThread, but reached through an AdHolder's AdView; a null listener
 * is skipped.
 */
package com.priroren.android.sdk;

class AdClickThread extends Thread {
    final AdHolder holder;

    AdClickThread(AdHolder holder) {
        this.holder = holder;
    }

    public void run() {
        if (holder.adView.listener != null) {
            holder.adView.listener.onClickAd();
        }
    }
}
