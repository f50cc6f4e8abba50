/*
 * Forwards a click on the collapsed bar to the owning view's expandMenu, which starts the
 * slide-out chain.
 */
package com.priroren.android.sdk;

import android.view.View;

class ExpandClickListener implements View.OnClickListener {


    final AdMenuView owner;

    ExpandClickListener(AdMenuView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.expandMenu();
    }

}
