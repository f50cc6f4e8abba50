/*
 * Drives a HeadAdView on the handler's thread by message code: 1 clears it, 2 builds the ad layout
 * and reports that display started, 3 advances the five-second countdown, and 4 reports failure.
 * Case 2 creates the view's child fields, so cases 3 and the click listeners rely on it having run
 * first. The click listeners get this handler and reach the view and its ad data through it.
 */
package com.priroren.android.sdk;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class HeadAdViewHandler extends Handler {
	final HeadAdView view;

	HeadAdViewHandler(HeadAdView view) {
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			view.removeAllViews();
			break;
		// Rebuilds from scratch: old children are removed, then the image, countdown label, menu,
		// action row and skip button are stacked in a RelativeLayout that fills the view.
		case 2:
			view.removeAllViews();
			view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			view.container = new RelativeLayout(view.getContext());
			FrameLayout.LayoutParams adLayoutParam = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			// Sizes are dp values scaled by view.density. At density 2.0, for example, the menu is
			// 140 px tall with 10 px margins.
			RelativeLayout.LayoutParams menuLayoutParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) (70 * view.density));
			menuLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			menuLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			menuLayoutParam.setMargins((int) (5 * view.density), (int) (5 * view.density), (int) (5 * view.density), (int) (5 * view.density));
			view.container.setGravity(Gravity.RIGHT);
			view.countdownText = new TextView(view.getContext());
			// The label reads "ad remaining N seconds", where N is 5 minus elapsedSeconds.
			view.countdownText.setText("广告剩余" + (5 - view.elapsedSeconds) + "秒");
			view.countdownText.setTextColor(Color.WHITE);
			view.countdownText.bringToFront();
			view.menuLayout = new AdMenuLayout(view.getContext(), view.adInfo, (int) (300 * view.density), view.density);
			view.menuLayout.setVisibility(View.GONE);

			view.actionRow = new LinearLayout(view.getContext());
			view.actionRow.setOrientation(LinearLayout.HORIZONTAL);
			view.actionRow.setGravity(Gravity.CENTER_VERTICAL);
			view.priceText = new IconTextView(view.getContext());
			// "200米" is only the starting text, and it is replaced below only when showDuration is
			// 1.
			view.priceText.setText("200米");
			view.priceText.setTextColor(Color.WHITE);
			view.priceText.getPaint().setFakeBoldText(true);
			view.priceText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 16 * view.density);
			view.priceText.setBackgroundDrawable(new CornerBackgroundDrawable(view.density));
			view.priceText.setOnClickListener(new MapAdClickListener(this));
			view.callButton = new Button(view.getContext());
			view.callButton.setBackgroundDrawable(new BitmapDrawable(getClass().getResourceAsStream("/com/priroren/android/sdk/lba2.png")));
			view.callButton.setOnClickListener(new CallButtonListener(this));
			view.couponButton = new Button(view.getContext());
			view.couponButton.setBackgroundDrawable(new BitmapDrawable(getClass().getResourceAsStream("/com/priroren/android/sdk/lba3.png")));
			view.couponButton.setOnClickListener(new CouponButtonListener(this));

			// The call button, coupon button and whole action row start hidden, and only the
			// showDuration branch below can reveal them.
			view.callButton.setVisibility(View.GONE);
			view.couponButton.setVisibility(View.GONE);
			view.actionRow.addView(view.priceText, (int) (120 * view.density), (int) (50 * view.density));
			view.actionRow.addView(view.callButton, (int) (50 * view.density), (int) (50 * view.density));
			view.actionRow.addView(view.couponButton, (int) (50 * view.density), (int) (50 * view.density));
			view.actionRow.setVisibility(View.GONE);
			// When showDuration is 1, the label shows the distance to the ad's coordinates, such
			// as "约350米", or "附近" when getDistance is negative. An adImage or adLink of "1"
			// enables the call or coupon button.
			if (view.adInfo.getShowDuration() == 1) {
				int distance = AdRequestParams.getDistance(view.context, view.adInfo.getLongitude(), view.adInfo.getLatitude());
				if (distance < 0) {
					view.priceText.setText("附近");
				} else {
					view.priceText.setText("约" + distance + "米");
				}
				if (view.adInfo.getAdImage().equals("1")) {
					view.callButton.setVisibility(View.VISIBLE);
				}
				if (view.adInfo.getAdLink().equals("1")) {
					view.couponButton.setVisibility(View.VISIBLE);
				}
				view.menuLayout.setVisibility(View.VISIBLE);
				view.actionRow.setVisibility(View.VISIBLE);
			}
			view.skipButton = new Button(view.getContext());
			view.skipButton.setBackgroundDrawable(new BitmapDrawable(getClass().getResourceAsStream("/com/priroren/android/sdk/lba5.png")));
			view.skipButton.setText("跳过");
			view.skipButton.setOnClickListener(new SkipButtonListener(this));
			view.imageView = new ImageView(view.getContext());
			view.imageView.setBackgroundColor(0xFF02AEFF);
			view.imageView.setImageDrawable(view.adImage);
			// Add order sets the drawing order, so the image added first sits beneath the label,
			// menu, row and skip button.
			view.container.addView(view.imageView, adLayoutParam);
			view.container.addView(view.countdownText);
			view.container.addView(view.menuLayout, menuLayoutParam);
			// The action row sits bottom-left, beside the menu, and the skip button top-right.
			RelativeLayout.LayoutParams actionRowParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			actionRowParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			actionRowParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			view.container.addView(view.actionRow, actionRowParam);
			RelativeLayout.LayoutParams skipParam = new RelativeLayout.LayoutParams((int) (60 * view.density), (int) (30 * view.density));
			skipParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			view.container.addView(view.skipButton, skipParam);
			// A click on the container counts as an ad click, but child views with their own click
			// listeners handle their taps first.
			view.container.setOnClickListener(new AdClickListener(this));
			view.container.bringToFront();
			view.addView(view.container, adLayoutParam);
			// The start and success callbacks fire only while the view is attached, so a layout
			// built while detached shows without notifying anyone.
			if (view.attached && view.timeListener != null) {
				view.timeListener.ontimestart();
			}
			if (view.attached && view.listener != null) {
				view.listener.onDisplayAdsuccess(view.adWidth, view.adHeight);
			}
			break;
		case 3:
			// Each message 3 adds one to elapsedSeconds. After the third one the label reads 2.
			view.elapsedSeconds++;
			view.countdownText.setText("广告剩余" + (5 - view.elapsedSeconds) + "秒");
			// At 5 the ad ends. A report thread runs only on a real device, the countdown listener
			// gets time-over, and the ad listener gets onCloseAd unless closed is set. Finally the
			// counter returns to 0, so further messages start a new cycle.
			if (view.elapsedSeconds >= 5) {
				if (AdRequestParams.isRealDevice(view.context)) {
					new ReportThread(this).start();
				}
				if (view.timeListener != null) {
					view.timeListener.ontimeover();
				}
				if (view.listener != null && !view.closed) {
					view.listener.onCloseAd();
				}
				view.elapsedSeconds = 0;
			}
			view.invalidate();
			break;
		// Failure ends the countdown first and then reports onDisplayAdfail to the ad listener.
		case 4:
			if (view.timeListener != null) {
				view.timeListener.ontimeover();
			}
			if (view.listener != null) {
				view.listener.onDisplayAdfail();
			}
			break;
		}
		// The base Handler.handleMessage is empty, so codes other than 1 to 4 have no effect.
		super.handleMessage(msg);
	}
}
