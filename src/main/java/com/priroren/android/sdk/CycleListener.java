/*
 * Drives the item carousel. Each time holdStill ends on the current item layout, that layout
 * slides up and out while the next entry of owner.items, taken round-robin, rises in from below.
 * The start of holdStill also triggers the icon and label bounce.
 */
package com.priroren.android.sdk;

import android.view.View;
import android.view.animation.Animation;

class CycleListener implements Animation.AnimationListener {
	final PromoView owner;

	CycleListener(PromoView owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		owner.previousLayout = owner.currentLayout;
		owner.previousLayout.startAnimation(owner.slideOutUp);
		owner.itemIndex++;
		int i = owner.items.size();
		// With no items the index is not wrapped and no new layout starts, so the cycle stops
		// here. Example: with two items, index 1 becomes 2 % 2 = 0, bringing back the first item.
		if (i != 0) {
			owner.itemIndex %= i;
			if (owner.items.get(owner.itemIndex).equals("map")) {
				owner.currentLayout = owner.mapLayout;
				owner.currentIcon = owner.mapIcon;
				owner.currentLabel = owner.mapLabel;
			}
			if (owner.items.get(owner.itemIndex).equals("call")) {
				owner.currentLayout = owner.callLayout;
				owner.currentIcon = owner.callIcon;
				owner.currentLabel = owner.callLabel;
			}
			if (owner.items.get(owner.itemIndex).equals("coupon")) {
				owner.currentLayout = owner.couponLayout;
				owner.currentIcon = owner.couponIcon;
				owner.currentLabel = owner.couponLabel;
			}
			owner.currentLayout.setVisibility(View.VISIBLE);
			owner.currentLayout.startAnimation(owner.slideOutDown);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
		owner.animateItemUp();
	}
}
