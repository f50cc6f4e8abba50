/*
 * Advances the AdView's animator to its next child each time an animation ends, but only while the
 * animator and ad data exist and the data's status equals 1; start and repeat events are ignored.
 */
package com.priroren.android.sdk;

import android.view.animation.Animation;

class AdAnimationListener implements Animation.AnimationListener {
    final AdView adView;

    AdAnimationListener(AdView adView) {
        this.adView = adView;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if ((this.adView.animator != null) && (this.adView.adData != null) && (this.adView.adData.getStatus() == 1))
            this.adView.animator.showNext();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
