package com.weather.weather2345sdk;

final class CityDataCallback$5 implements Runnable {
    private CityDataCallback callback;

    CityDataCallback$5(CityDataCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        // This is posted after $2, $3 or $4 on the same handler, so it sees weatherInfo after that
        // step. It ends the refresh only on success.
        if (this.callback.fetcher.outer.weatherInfo != null) {
            this.callback.fetcher.outer.mPullScrollView.onRefreshComplete();
        }
    }
}
