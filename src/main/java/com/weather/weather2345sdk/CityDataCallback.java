/*
 * Handles the weather response fetched for one area: it decrypts the response, falls back to
 * cached data when it is unusable, stores fresh data, and queues UI updates. onResult reads and
 * writes state held by the fetcher's outer object: the response string, the refresh flag, the
 * parsed weather, the area id, the handler and the views. Every UI change is posted to that
 * object's handler as one of the nested Runnables rather than run inline. The nested classes are
 * static and reach that state through the callback they are given.
 */
package com.weather.weather2345sdk;

import android.view.View;
import android.widget.Toast;

import com.zalrevio.aes.MCrypt;
import com.zalrevio.classes.GetData;
import com.zalrevio.common.Common;
import com.zalrevio.db.DbUtils;

final class CityDataCallback implements GetData.OnGetCityDataListener {
    PaperItemView.CityDataFetcher fetcher;

    CityDataCallback(PaperItemView.CityDataFetcher cityDataFetcher) {
        this.fetcher = cityDataFetcher;
    }

    @Override
    public final void onResult(String jsonStr) {
        // The raw response goes into the shared field, and each later step reads and overwrites
        // that same field.
        this.fetcher.outer.jsonStr = jsonStr;
        try {
            // A null response, or one starting with a URL, HTML or script marker, is not
            // decrypted; the toast appears only when this load came from a pull refresh.
            if (this.fetcher.outer.jsonStr == null || this.fetcher.outer.jsonStr.startsWith("https://") || this.fetcher.outer.jsonStr.startsWith("<html") || this.fetcher.outer.jsonStr.startsWith("<script")) {
                if (this.fetcher.outer.isPullRefresh) {
                    this.fetcher.outer.handler.post(new UnstableNetworkToast(this));
                }
            } else {
                // The response is trimmed before decryption; a null result from MCrypt becomes a
                // null response, so the cache fallback below takes over.
                byte[] en = new MCrypt().decrypt(this.fetcher.outer.jsonStr.trim());
                if (en != null) {
                    this.fetcher.outer.jsonStr = new String(en);
                } else {
                    this.fetcher.outer.jsonStr = null;
                }
            }
            // Cleared on every result whatever the outcome, so only a later pull refresh can show
            // the toast again.
            this.fetcher.outer.isPullRefresh = false;
            if (this.fetcher.outer.jsonStr == null || this.fetcher.outer.jsonStr.startsWith("https://") || this.fetcher.outer.jsonStr.startsWith("<html><META")) {
                // Fall back to the cached weather data of this area
                this.fetcher.outer.jsonStr = DbUtils.getWeatherDataByAreaId(this.fetcher.outer.cityId, this.fetcher.outer.acitivty);
                // A blank or script-like cached value counts as no data and leads to the failure
                // path.
                if (this.fetcher.outer.jsonStr == null || this.fetcher.outer.jsonStr.trim().equals("") || this.fetcher.outer.jsonStr.startsWith("<script")) {
                    this.fetcher.outer.handler.post(new ShowLoadFailure(this));
                } else {
                    this.fetcher.outer.weatherInfo = Common.getInstance().weatherJsonParser(this.fetcher.outer.jsonStr);
                    this.fetcher.outer.handler.post(new ShowWeather(this));
                }
            } else {
                // The area is registered and the decrypted response is saved under its id before
                // parsing.
                DbUtils.addAreaInfo(this.fetcher.outer.cityId, this.fetcher.outer.acitivty);
                DbUtils.saveWeatherDataByAreaId(this.fetcher.outer.cityId, this.fetcher.outer.acitivty, this.fetcher.outer.jsonStr);
                this.fetcher.outer.isLoaded = false;
                this.fetcher.outer.weatherInfo = Common.getInstance().weatherJsonParser(this.fetcher.outer.jsonStr);
                if (this.fetcher.outer.weatherInfo != null) {
                    // The key is the area id with a fixed suffix, e.g. id 101 gives
                    // "101last_update_time", and the value is System.currentTimeMillis() as a
                    // string; it is written only when parsing produced data.
                    this.fetcher.outer.sp.putValue(String.valueOf(this.fetcher.outer.cityId) + "last_update_time", String.valueOf(System.currentTimeMillis()));
                }
                this.fetcher.outer.handler.post(new ShowWeather(this));
            }
            this.fetcher.outer.handler.post(new EndRefresh(this));
        } catch (Exception e) {
            // Any exception, from decryption, parsing or the database, ends here; Runnables posted
            // before the throw still run ahead of this one.
            this.fetcher.outer.handler.post(new ResetAfterError(this));
        }
    }

    private static final class UnstableNetworkToast implements Runnable {
        private CityDataCallback callback;

        UnstableNetworkToast(CityDataCallback callback) {
            this.callback = callback;
        }

        @Override
        public final void run() {
            // Short toast saying the network is unstable and asking the user to try again later.
            Toast.makeText(this.callback.fetcher.outer.acitivty, "网络不稳定，请稍后再试", Toast.LENGTH_SHORT).show();
        }
    }

    private static final class ShowWeather implements Runnable {
        private CityDataCallback callback;

        ShowWeather(CityDataCallback callback) {
            this.callback = callback;
        }

        @Override
        public final void run() {
            // Fetched or cached weather data: the suggestion is hidden and the widgets are rebuilt.
            this.callback.fetcher.outer.hideSuggest();
            this.callback.fetcher.outer.initAllWidget();
        }
    }

    private static final class ShowLoadFailure implements Runnable {
        private CityDataCallback callback;

        ShowLoadFailure(CityDataCallback callback) {
            this.callback = callback;
        }

        @Override
        public final void run() {
            // Acts only when no weather is held: if an earlier load left weatherInfo set, this
            // does nothing, and EndRefresh then completes the refresh while the old display stays.
            if (this.callback.fetcher.outer.weatherInfo == null) {
                this.callback.fetcher.outer.progressBar.setVisibility(View.GONE);
                Toast.makeText(this.callback.fetcher.outer.acitivty, "获取天气信息失败", Toast.LENGTH_SHORT).show();
                this.callback.fetcher.outer.mPullScrollView.onRefreshComplete();
                this.callback.fetcher.outer.showSuggest();
            }
        }
    }

    private static final class EndRefresh implements Runnable {
        private CityDataCallback callback;

        EndRefresh(CityDataCallback callback) {
            this.callback = callback;
        }

        @Override
        public final void run() {
            // This is posted after ShowWeather or ShowLoadFailure on the same handler, so it sees
            // weatherInfo after that step. It ends the refresh only on success.
            if (this.callback.fetcher.outer.weatherInfo != null) {
                this.callback.fetcher.outer.mPullScrollView.onRefreshComplete();
            }
        }
    }

    private static final class ResetAfterError implements Runnable {
        private CityDataCallback callback;

        ResetAfterError(CityDataCallback callback) {
            this.callback = callback;
        }

        @Override
        public final void run() {
            // Same guard as the failure case: when earlier weather is still held, the progress bar
            // and refresh state are left as they are.
            if (this.callback.fetcher.outer.weatherInfo == null) {
                this.callback.fetcher.outer.progressBar.setVisibility(View.GONE);
                this.callback.fetcher.outer.mPullScrollView.onRefreshComplete();
                this.callback.fetcher.outer.showSuggest();
            }
        }
    }
}
