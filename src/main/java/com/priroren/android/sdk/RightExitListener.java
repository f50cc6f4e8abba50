/*
 * Hides the PromoView (GONE) after slideOutToRight has moved it one parent width to the right;
 * slideOut uses it when slideMode is 1.
 */
package com.priroren.android.sdk;

import android.view.View;
import android.view.animation.Animation;

class RightExitListener implements Animation.AnimationListener {
	final PromoView owner;

	RightExitListener(PromoView owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		owner.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
