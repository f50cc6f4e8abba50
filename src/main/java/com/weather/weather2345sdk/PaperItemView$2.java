package com.weather.weather2345sdk;

import com.zalrevio.classes.PullRefreshScrollView;

final class PaperItemView$2 implements PullRefreshScrollView.OnRefreshListener {
    PaperItemView view;

    PaperItemView$2(PaperItemView paperItemView) {
        this.view = paperItemView;
    }

    @Override
    public final void onRefresh() {
        // The reload runs on the view's handler after an 85 ms delay, not inside the listener
        // call.
        this.view.handler.postDelayed(new PaperItemView$2$1(this), 85);
    }
}
