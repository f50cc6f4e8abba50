package com.weather.weather2345sdk;

final class CityDataCallback$3 implements Runnable {
    private CityDataCallback callback;

    CityDataCallback$3(CityDataCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        // This is the same UI step as in CityDataCallback$2, used after newly fetched data.
        this.callback.fetcher.outer.hideSuggest();
        this.callback.fetcher.outer.initAllWidget();
    }
}
