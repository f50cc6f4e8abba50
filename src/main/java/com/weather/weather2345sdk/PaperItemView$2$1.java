package com.weather.weather2345sdk;

import android.widget.Toast;

import com.zalrevio.http.NetUtils;

import java.util.Calendar;

final class PaperItemView$2$1 implements Runnable {
    private PaperItemView$2 refreshListener;

    PaperItemView$2$1(PaperItemView$2 paperItemView$2) {
        this.refreshListener = paperItemView$2;
    }

    @Override
    public final void run() {
        // With no connection the data is not reloaded. The user gets a toast and the pull
        // indicator is reset.
        if (NetUtils.isHttpConnected(this.refreshListener.view.acitivty)) {
            // This flag makes CityDataCallback show a toast if the answer is unusable. It is
            // cleared after each result.
            this.refreshListener.view.isPullRefresh = true;
            // 8 is View.GONE.
            this.refreshListener.view.progressBar.setVisibility(8);
            this.refreshListener.view.cToday = Calendar.getInstance();
            this.refreshListener.view.cYestToday = Calendar.getInstance();
            // Field 5 is Calendar.DATE, so this moves the date back one day. Line 283 moves
            // cTomorrow one day forward.
            this.refreshListener.view.cYestToday.add(5, -1);
            this.refreshListener.view.calendar = Calendar.getInstance();
            this.refreshListener.view.cTomorrow = Calendar.getInstance();
            this.refreshListener.view.cTomorrow.add(5, 1);
            this.refreshListener.view.loadData();
            return;
        }
        Toast.makeText(this.refreshListener.view.acitivty, "请连接网络", Toast.LENGTH_SHORT).show();
        this.refreshListener.view.mPullScrollView.onRefreshComplete();
    }
}
