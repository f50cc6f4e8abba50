/*
 * Holds one area's full weather payload as a plain bean: the city id and name, two lists of
 * OneDayWeather, lists of LiveZhiShu and HourData, and single SunRiseDown, RealTimeWeather, Waring
 * and Aqi objects. GetData gets instances from Common's JSON parser and posts them to its
 * listeners. Every field is package-private with a getter and setter, and stays null until it is
 * set.
 */
package com.zalrevio.classes;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 某个区域的数据,服务端返回的数据
 * 
 */
public class AreaWeatherInfo implements Serializable {

	/**
	 * GetData uses this id as the database key for the cached JSON and as the prefix of the
	 * last_update_time preference, so the parser has to fill it in for caching to work.
	 */
	String cityId;
	/**
	 * OneDayWeather is Comparable on its numeric time, so these lists can be put in ascending time
	 * order with Collections.sort.
	 */
	ArrayList<OneDayWeather> days7;
	ArrayList<OneDayWeather> days8;
	ArrayList<LiveZhiShu> zs;
	SunRiseDown sunrise;
	/**
	 * The class is Serializable, so any nested object held here must be serializable too, or
	 * writing it throws NotSerializableException.
	 */
	RealTimeWeather sk;
	Waring alert;
	ArrayList<HourData> hourData;
	Aqi aqi;

	String cityName;

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public ArrayList<OneDayWeather> getDays7() {
		return days7;
	}

	public void setDays7(ArrayList<OneDayWeather> days7) {
		this.days7 = days7;
	}

	public ArrayList<LiveZhiShu> getZs() {
		return zs;
	}

	public void setZs(ArrayList<LiveZhiShu> zs) {
		this.zs = zs;
	}

	public SunRiseDown getSunrise() {
		return sunrise;
	}

	public void setSunrise(SunRiseDown sunrise) {
		this.sunrise = sunrise;
	}

	public RealTimeWeather getSk() {
		return sk;
	}

	public void setSk(RealTimeWeather sk) {
		this.sk = sk;
	}

	public Waring getAlert() {
		return alert;
	}

	public void setAlert(Waring alert) {
		this.alert = alert;
	}

	public ArrayList<HourData> getHourData() {
		return hourData;
	}

	public void setHourData(ArrayList<HourData> hourData) {
		this.hourData = hourData;
	}

	public Aqi getAqi() {
		return aqi;
	}

	public void setAqi(Aqi aqi) {
		this.aqi = aqi;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public ArrayList<OneDayWeather> getDays8() {
		return days8;
	}

	public void setDays8(ArrayList<OneDayWeather> days8) {
		this.days8 = days8;
	}

}
