package com.weather.weather2345sdk;

import android.widget.Toast;

final class CityDataCallback$1 implements Runnable {
    private CityDataCallback callback;

    CityDataCallback$1(CityDataCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        // This runs only for a pull refresh whose response could not be used.
        Toast.makeText(this.callback.fetcher.outer.acitivty, "网络不稳定，请稍后再试", Toast.LENGTH_SHORT).show();
    }
}
