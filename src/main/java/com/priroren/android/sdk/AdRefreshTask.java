/*
 * Timer task that, on each run, posts a message with code 16 to the AdView's handler, so the work
 * happens on that handler's thread.
 */
package com.priroren.android.sdk;

import android.os.Message;

import java.util.TimerTask;

class AdRefreshTask extends TimerTask {
    final AdView adView;

    AdRefreshTask(AdView adView) {
        this.adView = adView;
    }

    public void run() {
        Message message = new Message();
        message.what = 16;
        adView.handler.sendMessage(message);
    }
}
