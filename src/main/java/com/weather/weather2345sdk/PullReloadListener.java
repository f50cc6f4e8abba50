/*
 * Connects PullRefreshScrollView's refresh callback to PaperItemView; PullReload reaches the
 * view's handler, activity, fields and scroll view through the view field kept here.
 */
package com.weather.weather2345sdk;

import com.zalrevio.classes.PullRefreshScrollView;

final class PullReloadListener implements PullRefreshScrollView.OnRefreshListener {
    PaperItemView view;

    PullReloadListener(PaperItemView paperItemView) {
        this.view = paperItemView;
    }

    @Override
    public final void onRefresh() {
        // The reload runs on the view's handler after an 85 ms delay, not inside the listener
        // call.
        this.view.handler.postDelayed(new PullReload(this), 85);
    }
}
