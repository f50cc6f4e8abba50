/*
 * Builds a banner of up to three tappable items (map, call, coupon), each an icon with a label
 * beneath, and animates them as a carousel. slideIn moves the whole view in from one side, and its
 * listener starts holdStill on the current item. From there the listener classes chain the
 * animations: the icon and label bounce, then CycleListener swaps in the next entry of items while
 * the old layout slides up. items comes from the shop's flags via refreshItems. All listeners read
 * and write this view's package-private fields directly, so those fields are shared state.
 */
package com.priroren.android.sdk;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class PromoView extends RelativeLayout {

	Context context;
	BannerAd shop;
	/**
	 * Layout that left during the last swap; CycleListener sets it and UpExitListener reads it to
	 * decide whether to hide it.
	 */
	RelativeLayout previousLayout;

	ImageView mapIcon = null;
	ImageView callIcon = null;
	ImageView couponIcon = null;
	TextView mapLabel = null;
	TextView callLabel = null;
	TextView couponLabel = null;
	int textColor = 0xff333333;
	int backgroundColor = 0xffffffff;
	int textSize = 15;
	/**
	 * 0 slides in and out on the left, 1 on the right; any other value makes slideIn and slideOut
	 * do nothing.
	 */
	int slideMode = 0;
	/**
	 * Side of each item layout and icon in pixels; labels get a third of it as their height.
	 */
	int iconSize;

	/**
	 * Position in items of the item on show; CycleListener advances it and wraps it by
	 * items.size().
	 */
	int itemIndex = 0;
	/**
	 * Holds "map", "call" and "coupon" in that order, one for each set flag; CycleListener matches
	 * exactly these strings.
	 */
	List items = null;

	/**
	 * RELATIVE_TO_PARENT values are fractions of the parent's size: -1f starts the view one full
	 * parent width to the left and it ends in place.
	 */
	TranslateAnimation slideInFromLeft = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, -1f,
			Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f,
			Animation.RELATIVE_TO_PARENT, 0f);
	TranslateAnimation slideOutToLeft = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f,
			Animation.RELATIVE_TO_PARENT, -1f, Animation.RELATIVE_TO_PARENT, 0f,
			Animation.RELATIVE_TO_PARENT, 0f);
	TranslateAnimation slideInFromRight = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1f,
			Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f,
			Animation.RELATIVE_TO_PARENT, 0f);
	TranslateAnimation slideOutToRight = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f,
			Animation.RELATIVE_TO_PARENT, 1f, Animation.RELATIVE_TO_PARENT, 0f,
			Animation.RELATIVE_TO_PARENT, 0f);
	/**
	 * Despite the name, this moves a view from one parent height below up into place;
	 * CycleListener uses it to bring in the next item.
	 */
	TranslateAnimation slideOutDown = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f,
			Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 1f,
			Animation.RELATIVE_TO_PARENT, 0f);
	/**
	 * Moves a view from its place to one parent height above; CycleListener runs it on the item
	 * that is leaving.
	 */
	TranslateAnimation slideOutUp = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f,
			Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f,
			Animation.RELATIVE_TO_PARENT, -1f);
	/**
	 * Zero offset, so it only acts as a timer: its 2500 ms length sets how long each item stays
	 * before CycleListener swaps it.
	 */
	TranslateAnimation holdStill = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f,
			Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f,
			Animation.RELATIVE_TO_PARENT, 0f);
	/**
	 * The icon's parent is its item layout, so a third of the parent height equals the label
	 * height. With iconSize 90, the icon rises 30 px while riseIn brings the 30 px label up from
	 * below.
	 */
	TranslateAnimation nudgeUp = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f,
			Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f,
			Animation.RELATIVE_TO_PARENT, -.33333f);
	/**
	 * Returns the icon from a third above back to its place; it is paired with nudgeDown, which
	 * moves the label a third down.
	 */
	TranslateAnimation dropIn = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f,
			Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, -.333333f,
			Animation.RELATIVE_TO_PARENT, 0f);
	TranslateAnimation riseIn = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f,
			Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, .333333f,
			Animation.RELATIVE_TO_PARENT, 0f);
	TranslateAnimation nudgeDown = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f,
			Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f,
			Animation.RELATIVE_TO_PARENT, .333333f);

	float scale;
	BitmapDrawable mapIconDrawable;
	BitmapDrawable callIconDrawable;
	BitmapDrawable couponIconDrawable;
	BitmapDrawable mapBackground;
	BitmapDrawable callBackground;
	BitmapDrawable couponBackground;
	RelativeLayout mapLayout;
	RelativeLayout callLayout;
	RelativeLayout couponLayout;

	RelativeLayout currentLayout;
	ImageView currentIcon;
	TextView currentLabel;

	/**
	 * iconSizeInPx sets the item size, screenScale multiplies the label text size, and
	 * theSlideMode picks the side used by slideIn and slideOut.
	 */
	public PromoView(Context context, BannerAd shop, int iconSizeInPx,
			float screenScale, int theSlideMode) {
		super(context);
		this.context = context;
		this.shop = shop;
		this.iconSize = iconSizeInPx;
		this.scale = screenScale;
		this.slideMode = theSlideMode;

		// Filled from the shop's flags at once; setShop fills it again.
		items = new ArrayList();
		// Needs items created first, since refreshItems does nothing while items is null.
		refreshItems();

		// Entries take 1000 ms and exits 500 ms. Each animation gets its listener here, and those
		// listeners form the chain that keeps the carousel running.
		slideInFromLeft.setDuration(1000);
		slideInFromLeft.setAnimationListener(new LeftEnterListener(this));
		slideOutToLeft.setDuration(500);
		slideOutToLeft.setAnimationListener(new LeftExitListener(this));
		slideInFromRight.setDuration(1000);
		slideInFromRight.setAnimationListener(new RightEnterListener(this));
		slideOutToRight.setDuration(500);
		slideOutToRight.setAnimationListener(new RightExitListener(this));
		slideOutDown.setDuration(500);
		slideOutDown.setAnimationListener(new DownExitListener(this));
		slideOutUp.setDuration(500);
		slideOutUp.setAnimationListener(new UpExitListener(this));
		holdStill.setDuration(2500);
		holdStill.setAnimationListener(new CycleListener(this));
		nudgeUp.setDuration(500);
		nudgeUp.setAnimationListener(new NudgeUpListener(this));
		dropIn.setDuration(500);
		dropIn.setAnimationListener(new DropInListener(this));
		riseIn.setDuration(500);
		riseIn.setAnimationListener(new ItemRiseListener(this));
		nudgeDown.setDuration(500);
		nudgeDown.setAnimationListener(new ItemDropListener(this));

		// get graphics
		mapIconDrawable = new BitmapDrawable(getClass().getResourceAsStream(
				"/com/priroren/android/sdk/lba01.png"));
		callIconDrawable = new BitmapDrawable(getClass().getResourceAsStream(
				"/com/priroren/android/sdk/lba03.png"));
		couponIconDrawable = new BitmapDrawable(getClass()
				.getResourceAsStream("/com/priroren/android/sdk/lba02.png"));
		mapBackground = new BitmapDrawable(getClass().getResourceAsStream(
				"/com/priroren/android/sdk/color1.png"));
		callBackground = new BitmapDrawable(getClass().getResourceAsStream(
				"/com/priroren/android/sdk/color3.png"));
		couponBackground = new BitmapDrawable(getClass().getResourceAsStream(
				"/com/priroren/android/sdk/color2.png"));

		this.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT));

		// set up the icons
		mapIcon = new ImageView(context);
		callIcon = new ImageView(context);
		couponIcon = new ImageView(context);
		mapLabel = new TextView(context);
		callLabel = new TextView(context);
		couponLabel = new TextView(context);

		// slap the bitmaps into the icon images
		mapIcon.setImageDrawable(mapIconDrawable);
		mapIcon.setBackgroundDrawable(mapBackground);
		callIcon.setImageDrawable(callIconDrawable);
		callIcon.setBackgroundDrawable(callBackground);
		couponIcon.setImageDrawable(couponIconDrawable);
		couponIcon.setBackgroundDrawable(couponBackground);

		mapLabel = new TextView(context);
		mapLabel.setEllipsize(TextUtils.TruncateAt.END);
		mapLabel.setSingleLine(true);
		mapLabel.setTextColor(textColor);
		mapLabel.setBackgroundColor(backgroundColor);
		mapLabel.setGravity(Gravity.CENTER);
		// The size is in pixels, so it is scaled by hand: textSize 15 at scale 1.5 gives 22.5 px.
		mapLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * this.scale);
		mapLabel.setText("去店里");
		callLabel = new TextView(context);
		callLabel.setEllipsize(TextUtils.TruncateAt.END);
		callLabel.setSingleLine(true);
		callLabel.setTextColor(textColor);
		callLabel.setBackgroundColor(backgroundColor);
		callLabel.setGravity(Gravity.CENTER);
		callLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * this.scale);
		callLabel.setText("联系我");
		couponLabel = new TextView(context);
		couponLabel.setEllipsize(TextUtils.TruncateAt.END);
		couponLabel.setSingleLine(true);
		couponLabel.setTextColor(textColor);
		couponLabel.setBackgroundColor(backgroundColor);
		couponLabel.setGravity(Gravity.CENTER);
		couponLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * this.scale);
		couponLabel.setText("优惠券");

		mapLayout = new RelativeLayout(context);
		callLayout = new RelativeLayout(context);
		couponLayout = new RelativeLayout(context);

		RelativeLayout.LayoutParams iconParams;
		iconParams = new RelativeLayout.LayoutParams(iconSize, iconSize);
		iconParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		iconParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		RelativeLayout.LayoutParams labelParams;
		// Integer division: iconSize 100 gives labels 33 px high. Both parameter objects go to all
		// three layouts, pinning each icon to the top right and each label to the bottom right.
		labelParams = new RelativeLayout.LayoutParams(iconSize, iconSize / 3);
		labelParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		labelParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		mapLayout.addView(mapIcon, iconParams);
		mapLayout.addView(mapLabel, labelParams);
		callLayout.addView(callIcon, iconParams);
		callLayout.addView(callLabel, labelParams);
		couponLayout.addView(couponIcon, iconParams);
		couponLayout.addView(couponLabel, labelParams);

		// Everything starts GONE. Labels show only from the start of riseIn, and a layout becomes
		// visible when CycleListener brings it in.
		mapLabel.setVisibility(View.GONE);
		callLabel.setVisibility(View.GONE);
		couponLabel.setVisibility(View.GONE);
		mapLayout.setVisibility(View.GONE);
		callLayout.setVisibility(View.GONE);
		couponLayout.setVisibility(View.GONE);

		addView(mapLayout, iconSize, iconSize);
		addView(callLayout, iconSize, iconSize);
		addView(couponLayout, iconSize, iconSize);
		// The map trio is the starting current item whatever items holds; CycleListener moves on
		// from it at the first swap.
		currentLayout = mapLayout;
		currentIcon = mapIcon;
		currentLabel = mapLabel;

		bindClicks();
	}

	/**
	 * Each item layout gets its own click listener. The listeners read shop when tapped, so a shop
	 * set later by setShop is the one used.
	 */
	public void bindClicks() {
		mapLayout.setOnClickListener(new MapClickListener(this));
		callLayout.setOnClickListener(new CallClickListener(this));
		couponLayout.setOnClickListener(new CouponClickListener(this));
	}

	/**
	 * itemIndex is not reset; CycleListener wraps it at the next swap, e.g. index 2 with a
	 * one-item list becomes 3 % 1 = 0.
	 */
	public void setShop(BannerAd newShop) {
		shop = newShop;
		refreshItems();
	}

	/**
	 * Opens url with an ACTION_VIEW intent started from the context this view was built with.
	 */
	public void openUrl(String url) {
		Intent intent = new Intent();
		intent.setAction("android.intent.action.VIEW");
		Uri content_url = Uri.parse(url);
		intent.setData(content_url);

		context.startActivity(intent);
	}

	public void slideIn() {
		switch (slideMode) {
		case 0:
			startAnimation(slideInFromLeft);
			break;
		case 1:
			startAnimation(slideInFromRight);
		}
	}

	public void slideOut() {
		switch (slideMode) {
		case 0:
			startAnimation(slideOutToLeft);
			break;
		case 1:
			startAnimation(slideOutToRight);
		}
	}

	/**
	 * Called when holdStill starts: the icon moves up a third while the label rises in beneath it.
	 * NudgeUpListener and ItemRiseListener each call animateItemDown when their animation ends.
	 */
	public void animateItemUp() {
		currentIcon.startAnimation(nudgeUp);
		currentLabel.startAnimation(riseIn);
	}

	/**
	 * Returns the icon and sends the label down; ItemDropListener hides the label once nudgeDown
	 * ends.
	 */
	public void animateItemDown() {
		currentIcon.startAnimation(dropIn);
		currentLabel.startAnimation(nudgeDown);
	}

	/**
	 * Starts the timed hold whose CycleListener advances the carousel; either side-entry listener
	 * calls this when its animation ends.
	 */
	public void holdCurrent() {
		currentLayout.startAnimation(holdStill);
	}

	/**
	 * Does nothing while shop or items is null. Otherwise it clears the list and refills it from
	 * the flags equal to "1", but only when getActionMode() is 1. Any other mode leaves the list
	 * empty, so CycleListener brings in no new item. The flags must not be null, because equals is
	 * called on them.
	 */
	public void refreshItems() {
		if ((shop != null) && (items != null)) {
			items.clear();

			if (shop.getActionMode() == 1) {
				if (shop.getMapFlag().equals("1"))
					items.add("map");
				if (shop.getCallFlag().equals("1"))
					items.add("call");
				if (shop.getCouponFlag().equals("1"))
					items.add("coupon");
			}
		}
	}
}
