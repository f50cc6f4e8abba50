package com.weather.weather2345sdk;

import android.widget.Toast;

final class CityDataCallback$4 implements Runnable {
    private CityDataCallback callback;

    CityDataCallback$4(CityDataCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        // The failure toast is shown only if no weather data is on screen. Earlier data stays
        // visible without a message.
        if (this.callback.fetcher.outer.weatherInfo == null) {
            this.callback.fetcher.outer.progressBar.setVisibility(8);
            Toast.makeText(this.callback.fetcher.outer.acitivty, "获取天气信息失败", Toast.LENGTH_SHORT).show();
            this.callback.fetcher.outer.mPullScrollView.onRefreshComplete();
            this.callback.fetcher.outer.showSuggest();
        }
    }
}
