/*
 * Second stage of expanding. After barOutAnim slides the bottom bar down, it hides the bar,
 * reveals the back panel and slides the whole view up with panelInAnim, leaving PanelInListener to
 * continue.
 */
package com.priroren.android.sdk;

import android.view.View;
import android.view.animation.Animation;

class PanelSlideListener implements Animation.AnimationListener {


    final AdMenuView owner;

    PanelSlideListener(AdMenuView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        return;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        return;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Hidden at the end because the translate does not keep its final position; without this
        // the bar would snap back into view.
        owner.bottomBar.setVisibility(View.GONE);

        owner.backPanel.setVisibility(View.VISIBLE);
        owner.startAnimation(owner.panelInAnim);
    }
}
