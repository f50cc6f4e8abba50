/*
 * Listens to riseIn on the current label. It shows the label as it starts rising into view, and
 * when it ends it calls animateItemDown to return icon and label.
 */
package com.priroren.android.sdk;

import android.view.View;
import android.view.animation.Animation;

class ItemRiseListener implements Animation.AnimationListener {
	final PromoView owner;

	ItemRiseListener(PromoView owner) {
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
		owner.currentLabel.setVisibility(View.VISIBLE);
	}
}
