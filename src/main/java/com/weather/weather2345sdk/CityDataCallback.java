package com.weather.weather2345sdk;

import com.zalrevio.aes.MCrypt;
import com.zalrevio.classes.GetData;
import com.zalrevio.common.Common;
import com.zalrevio.db.DbUtils;

/**
 * This gets the raw network response for outer.cityId. It parses it, falling back to the cached
 * copy, and posts every view change to outer.handler.
 */
final class CityDataCallback implements GetData.OnGetCityDataListener {
    PaperItemView.CityDataFetcher fetcher;

    CityDataCallback(PaperItemView.CityDataFetcher cityDataFetcher) {
        this.fetcher = cityDataFetcher;
    }

    @Override
    public final void onResult(String jsonStr) {
        this.fetcher.outer.jsonStr = jsonStr;
        try {
            // A null reply, or one that starts like a link, HTML or a script, is not decrypted.
            if (this.fetcher.outer.jsonStr == null || this.fetcher.outer.jsonStr.startsWith("https://") || this.fetcher.outer.jsonStr.startsWith("<html") || this.fetcher.outer.jsonStr.startsWith("<script")) {
                if (this.fetcher.outer.isPullRefresh) {
                    this.fetcher.outer.handler.post(new CityDataCallback$1(this));
                }
            } else {
                byte[] en = new MCrypt().decrypt(this.fetcher.outer.jsonStr.trim());
                if (en != null) {
                    // A failed decrypt (null) leaves jsonStr null, which leads to the cached copy
                    // below.
                    this.fetcher.outer.jsonStr = new String(en);
                } else {
                    this.fetcher.outer.jsonStr = null;
                }
            }
            // This is reset on every result, success or not, so a later automatic load shows no
            // network toast.
            this.fetcher.outer.isPullRefresh = false;
            if (this.fetcher.outer.jsonStr == null || this.fetcher.outer.jsonStr.startsWith("https://") || this.fetcher.outer.jsonStr.startsWith("<html><META")) {
                // Fall back to the cached weather data of this area
                this.fetcher.outer.jsonStr = DbUtils.getWeatherDataByAreaId(this.fetcher.outer.cityId, this.fetcher.outer.acitivty);
                // A blank cached value counts as no data, and so does one that starts with
                // "<script".
                if (this.fetcher.outer.jsonStr == null || this.fetcher.outer.jsonStr.trim().equals("") || this.fetcher.outer.jsonStr.startsWith("<script")) {
                    this.fetcher.outer.handler.post(new CityDataCallback$4(this));
                } else {
                    this.fetcher.outer.weatherInfo = Common.getInstance().weatherJsonParser(this.fetcher.outer.jsonStr);
                    this.fetcher.outer.handler.post(new CityDataCallback$3(this));
                }
            } else {
                // The area is registered and its data cached before parsing, so a later failed
                // fetch can fall back to this copy.
                DbUtils.addAreaInfo(this.fetcher.outer.cityId, this.fetcher.outer.acitivty);
                DbUtils.saveWeatherDataByAreaId(this.fetcher.outer.cityId, this.fetcher.outer.acitivty, this.fetcher.outer.jsonStr);
                this.fetcher.outer.isLoaded = false;
                this.fetcher.outer.weatherInfo = Common.getInstance().weatherJsonParser(this.fetcher.outer.jsonStr);
                if (this.fetcher.outer.weatherInfo != null) {
                    // The update time is stored under cityId + "last_update_time", and only when
                    // the JSON parsed to a non-null result.
                    this.fetcher.outer.sp.putValue(String.valueOf(this.fetcher.outer.cityId) + "last_update_time", String.valueOf(System.currentTimeMillis()));
                }
                this.fetcher.outer.handler.post(new CityDataCallback$2(this));
            }
            this.fetcher.outer.handler.post(new CityDataCallback$5(this));
        } catch (Exception e) {
            this.fetcher.outer.handler.post(new CityDataCallback$6(this));
        }
    }
}
