/*
 * Once the previous item has slid up and out, hides it, unless it is also the current item (a
 * one-item list), which must stay visible.
 */
package com.priroren.android.sdk;

import android.view.View;
import android.view.animation.Animation;

class UpExitListener implements Animation.AnimationListener {
	final PromoView owner;

	UpExitListener(PromoView owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (!owner.previousLayout.equals(owner.currentLayout))
			owner.previousLayout.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
