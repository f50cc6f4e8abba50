package com.weather.weather2345sdk;

final class CityDataCallback$6 implements Runnable {
    private CityDataCallback callback;

    CityDataCallback$6(CityDataCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        // After an exception, the refresh indicator is reset and the suggestion is shown only if
        // no weather data is loaded.
        if (this.callback.fetcher.outer.weatherInfo == null) {
            this.callback.fetcher.outer.progressBar.setVisibility(8);
            this.callback.fetcher.outer.mPullScrollView.onRefreshComplete();
            this.callback.fetcher.outer.showSuggest();
        }
    }
}
