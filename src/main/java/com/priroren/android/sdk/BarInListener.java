/*
 * Runs when the menu's collapse animation ends: it shows the bottom bar again and hides the back
 * panel. Nothing happens at start or repeat, so both stay as they were while the animation runs.
 */
package com.priroren.android.sdk;

import android.view.View;
import android.view.animation.Animation;

/**菜单收起后恢复底栏**/
class BarInListener implements Animation.AnimationListener {
    final AdMenuView owner;

    BarInListener(AdMenuView owner) {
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
        owner.bottomBar.setVisibility(View.VISIBLE);
        owner.backPanel.setVisibility(View.GONE);
    }
}
