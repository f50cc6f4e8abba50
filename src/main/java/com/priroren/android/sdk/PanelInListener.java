/*
 * Shows the menu row only when the panel's slide-in animation ends, so the row never appears over
 * a moving panel. Start and repeat do nothing.
 */
package com.priroren.android.sdk;

import android.view.View;
import android.view.animation.Animation;

/**菜单面板滑入后显示菜单行**/
class PanelInListener implements Animation.AnimationListener {
    final AdMenuView owner;

    PanelInListener(AdMenuView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.menuRow.setVisibility(View.VISIBLE);
    }
}
