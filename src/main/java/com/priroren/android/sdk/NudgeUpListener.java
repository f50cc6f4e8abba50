/*
 * When the icon's nudgeUp ends, calls animateItemDown so the icon drops back into place and the
 * label moves away, finishing the bounce.
 */
package com.priroren.android.sdk;

import android.view.animation.Animation;

class NudgeUpListener implements Animation.AnimationListener {
	final PromoView owner;

	NudgeUpListener(PromoView owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		owner.animateItemDown();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
