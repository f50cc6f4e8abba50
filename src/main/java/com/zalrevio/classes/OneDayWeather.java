/*
 * Holds one day's forecast as strings, with day, night and whole-day values for weather,
 * temperature and wind direction, plus day and night wind levels, images and short weather texts.
 * Instances are Serializable and Comparable, ordered by their time field read as an integer, so a
 * list of days can be sorted into ascending time order.
 */
package com.zalrevio.classes;

import java.io.Serializable;

/**
 * 逐天的数据
 */
public class OneDayWeather implements Serializable, Comparable {
	/**
	 * Must hold a decimal integer string, since compareTo parses it with Integer.parseInt.
	 */
	String time;
	String dayWea;
	String nightWea;
	String wholeWea;
	String dayTemp;
	String nightTemp;
	String wholeTemp;
	String dayWindDirection;
	String nightWindDirection;
	String wholeWindDirection;
	String dayWindLevel;
	String nightWindLevel;
	String dayImg;
	String nightImg;
	String dayWeaShort;
	String nightWeaShort;

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getDayWea() {
		return dayWea;
	}

	public void setDayWea(String dayWea) {
		this.dayWea = dayWea;
	}

	public String getNightWea() {
		return nightWea;
	}

	public void setNightWea(String nightWea) {
		this.nightWea = nightWea;
	}

	public String getWholeWea() {
		return wholeWea;
	}

	public void setWholeWea(String wholeWea) {
		this.wholeWea = wholeWea;
	}

	public String getDayTemp() {
		return dayTemp;
	}

	public void setDayTemp(String dayTemp) {
		this.dayTemp = dayTemp;
	}

	public String getNightTemp() {
		return nightTemp;
	}

	public void setNightTemp(String nightTemp) {
		this.nightTemp = nightTemp;
	}

	public String getWholeTemp() {
		return wholeTemp;
	}

	public void setWholeTemp(String wholeTemp) {
		this.wholeTemp = wholeTemp;
	}

	public String getDayWindDirection() {
		return dayWindDirection;
	}

	public void setDayWindDirection(String dayWindDirection) {
		this.dayWindDirection = dayWindDirection;
	}

	public String getNightWindDirection() {
		return nightWindDirection;
	}

	public void setNightWindDirection(String nightWindDirection) {
		this.nightWindDirection = nightWindDirection;
	}

	public String getWholeWindDirection() {
		return wholeWindDirection;
	}

	public void setWholeWindDirection(String wholeWindDirection) {
		this.wholeWindDirection = wholeWindDirection;
	}

	public String getDayWindLevel() {
		return dayWindLevel;
	}

	public void setDayWindLevel(String dayWindLevel) {
		this.dayWindLevel = dayWindLevel;
	}

	public String getNightWindLevel() {
		return nightWindLevel;
	}

	public void setNightWindLevel(String nightWindLevel) {
		this.nightWindLevel = nightWindLevel;
	}

	public String getDayImg() {
		return dayImg;
	}

	public void setDayImg(String dayImg) {
		this.dayImg = dayImg;
	}

	public String getNightImg() {
		return nightImg;
	}

	public void setNightImg(String nightImg) {
		this.nightImg = nightImg;
	}

	public String getDayWeaShort() {
		return dayWeaShort;
	}

	public void setDayWeaShort(String dayWeaShort) {
		this.dayWeaShort = dayWeaShort;
	}

	public String getNightWeaShort() {
		return nightWeaShort;
	}

	public void setNightWeaShort(String nightWeaShort) {
		this.nightWeaShort = nightWeaShort;
	}

	/**
	 * Subtracts the other day's parsed time from this one's, so a negative result puts this day
	 * first; with times 20 and 23 the result is 20 - 23 = -3. A null or non-numeric time on either
	 * side throws NumberFormatException, and comparing with an object that is not a OneDayWeather
	 * throws ClassCastException.
	 */
	@Override
	public int compareTo(Object another) {
		// 根据time自小到大排序
		return Integer.parseInt(time)
				- Integer.parseInt(((OneDayWeather) another).getTime());

	}

}
