/*
 * Fetches a splash ad and its image on a worker thread, then drives a main-looper handler by
 * message. It sends 1 before the fetch, 4 when no ad comes back, 2 once the image is ready, and 3
 * every second until closed is set. The ad is requested for the screen size in pixels. closed is
 * set when the view leaves the window or the skip button is pressed, which ends the loop at its
 * next wake-up.
 */
package com.priroren.android.sdk;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**开屏广告视图：加载广告后每秒倒计时**/
class HeadAdView extends FrameLayout {
	final Handler handler = new HeadAdViewHandler(this);
	final Context context;
	final float density;
	final String adSlot;
	final int adWidth;
	final int adHeight;
	RelativeLayout container;
	TextView countdownText;
	int elapsedSeconds;
	AdMenuLayout menuLayout;
	AdInfo adInfo;
	LinearLayout actionRow;
	IconTextView priceText;
	Button callButton, couponButton, skipButton;
	ImageView imageView;
	Drawable adImage;
	boolean attached, closed;
	HeadAdCountdownListener timeListener;
	AdEventListener listener;

	HeadAdView(Context context, String adSlot) {
		super(context);
		this.context = context;
		this.adSlot = adSlot;
		density = context.getResources().getDisplayMetrics().density;
		adWidth = context.getResources().getDisplayMetrics().widthPixels;
		adHeight = context.getResources().getDisplayMetrics().heightPixels;
		new Thread() {
			public void run() {
				handler.sendEmptyMessage(1);
				adInfo = AdRequestClient.getInstance().fetchHeadAd(HeadAdView.this.context, HeadAdView.this.adSlot, adWidth, adHeight);
				if (adInfo == null) {
					handler.sendEmptyMessage(4);
					return;
				}
				// The image loads on this thread so the handler only has to display it.
				adImage = WaitingAdView.loadImage(HeadAdView.this.context, adInfo.getAdExtra());
				handler.sendEmptyMessage(2);
				while (!closed) {
					try {
						sleep(1000);
					} catch (InterruptedException e) {
						return;
					}
					handler.sendEmptyMessage(3);
				}
			}
		}.start();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		attached = true;
	}

	@Override
	protected void onDetachedFromWindow() {
		attached = false;
		// Detaching stops the worker's loop, though it may still send one more message 3 after it
		// wakes.
		closed = true;
		super.onDetachedFromWindow();
	}
}
