/*
 * Finishes a collapse. When viewOutAnim ends on the whole menu view, it hides the icon row and
 * starts barInAnim on the bottom bar, whose own listener handles the next step. The start and
 * repeat callbacks do nothing.
 */
package com.priroren.android.sdk;

import android.view.View;
import android.view.animation.Animation;

class PanelCollapseListener implements Animation.AnimationListener {

    final AdMenuView owner;

    PanelCollapseListener(AdMenuView owner) {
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
        owner.menuRow.setVisibility(View.GONE);
        owner.bottomBar.startAnimation(owner.barInAnim);
    }
}
