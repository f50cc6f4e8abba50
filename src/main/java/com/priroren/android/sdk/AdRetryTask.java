/*
 * Timer task that posts message code 11 to the AdView's handler; the handler decides what that
 * code does.
 */
package com.priroren.android.sdk;

import android.os.Message;

import java.util.TimerTask;

class AdRetryTask extends TimerTask {
    final AdView adView;

    AdRetryTask(AdView adView) {
        this.adView = adView;
    }

    public void run() {
        Message message = new Message();
        message.what = 11;
        adView.handler.sendMessage(message);
    }
}
