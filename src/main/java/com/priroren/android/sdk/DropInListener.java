/*
 * Animation listener for PromoView whose start, repeat and end callbacks all do nothing.
 */
package com.priroren.android.sdk;

import android.view.animation.Animation;

class DropInListener implements Animation.AnimationListener {
	final PromoView owner;

	DropInListener(PromoView owner) {
		this.owner = owner;
	}

	public void onAnimationStart(Animation animation) {
	}

	public void onAnimationRepeat(Animation animation) {
	}

	public void onAnimationEnd(Animation animation) {
	}
}
