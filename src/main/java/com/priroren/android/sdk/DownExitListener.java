/*
 * When slideOutDown ends on the incoming item (it moves up from one parent height below into
 * place), starts holdStill on it, which restarts the carousel cycle.
 */
package com.priroren.android.sdk;

import android.view.animation.Animation;

class DownExitListener implements Animation.AnimationListener {
	final PromoView owner;

	DownExitListener(PromoView owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		owner.currentLayout.startAnimation(owner.holdStill);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
