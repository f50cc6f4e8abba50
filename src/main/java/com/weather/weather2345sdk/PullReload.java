/*
 * Reloads a PaperItemView after a pull gesture; PullReloadListener posts it to the view's handler.
 * When online it resets the day calendars and calls loadData, and when offline it shows a toast
 * and ends the pull at once.
 */
package com.weather.weather2345sdk;

import android.view.View;
import android.widget.Toast;

import com.zalrevio.http.NetUtils;

import java.util.Calendar;

final class PullReload implements Runnable {
    private PullReloadListener refreshListener;

    PullReload(PullReloadListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    @Override
    public final void run() {
        // With no connection the data is not reloaded. The user gets a toast and the pull
        // indicator is reset.
        if (NetUtils.isHttpConnected(this.refreshListener.view.acitivty)) {
            // This flag makes CityDataCallback show a toast if the answer is unusable. It is
            // cleared after each result.
            this.refreshListener.view.isPullRefresh = true;
            this.refreshListener.view.progressBar.setVisibility(View.GONE);
            // All four calendars are taken fresh on each reload, so a view left open past midnight
            // moves its today, yesterday and tomorrow; Calendar.add rolls the month, so on the
            // first of a month yesterday falls in the month before.
            this.refreshListener.view.cToday = Calendar.getInstance();
            this.refreshListener.view.cYestToday = Calendar.getInstance();
            this.refreshListener.view.cYestToday.add(Calendar.DATE, -1);
            this.refreshListener.view.calendar = Calendar.getInstance();
            this.refreshListener.view.cTomorrow = Calendar.getInstance();
            this.refreshListener.view.cTomorrow.add(Calendar.DATE, 1);
            this.refreshListener.view.loadData();
            return;
        }
        Toast.makeText(this.refreshListener.view.acitivty, "请连接网络", Toast.LENGTH_SHORT).show();
        // Without this the header would keep its refreshing state and block further pulls.
        this.refreshListener.view.mPullScrollView.onRefreshComplete();
    }
}
