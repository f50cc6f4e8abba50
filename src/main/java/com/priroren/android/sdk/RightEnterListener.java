/*
 * Counterpart of the left-entry listener for slideMode 1. It shows the PromoView as
 * slideInFromRight starts and begins holdStill on the current item when it ends.
 */
package com.priroren.android.sdk;

import android.view.View;
import android.view.animation.Animation;

class RightEnterListener implements Animation.AnimationListener {
	final PromoView owner;

	RightEnterListener(PromoView owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		owner.holdCurrent();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
		owner.setVisibility(View.VISIBLE);
	}
}
