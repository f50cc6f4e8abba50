package com.weather.weather2345sdk;

final class CityDataCallback$2 implements Runnable {
    private CityDataCallback callback;

    CityDataCallback$2(CityDataCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        // The weather data was loaded from the cache, so the suggestion is hidden and the widgets
        // are rebuilt.
        this.callback.fetcher.outer.hideSuggest();
        this.callback.fetcher.outer.initAllWidget();
    }
}
