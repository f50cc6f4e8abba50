/*
 * Ends the label bounce: once nudgeDown has moved the current label a third of the item height
 * down, the label is hidden again until its next rise.
 */
package com.priroren.android.sdk;

import android.view.View;
import android.view.animation.Animation;

class ItemDropListener implements Animation.AnimationListener {
	final PromoView owner;

	ItemDropListener(PromoView owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		owner.currentLabel.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
