/*
 * Serializable holder for one air-quality reading, with every value kept as a string as received.
 * Setter names use upper-case names for lower-case fields, so setPM25 sets pm25. Only the AQI
 * value and the detail text can be read back through getters; nothing is parsed or range-checked.
 */
package com.zalrevio.classes;

import java.io.Serializable;

/**空气质量**/
public class Aqi implements Serializable {
	private String pm10;
	private String co;
	private String o3;
	private String so2;
	private String aqi;
	private String time;
	private String no2;
	private String pm25;
	private String aqiLevel;
	private String aqiLevelString;
	private String aqiDetail;

	public void setPM10(String pm10) {
		this.pm10 = pm10;
	}

	public void setCO(String co) {
		this.co = co;
	}

	public void setO3(String o3) {
		this.o3 = o3;
	}

	public void setSO2(String so2) {
		this.so2 = so2;
	}

	public void setAQI(String aqi) {
		this.aqi = aqi;
	}

	public String getAQI() {
		return aqi;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setNO2(String no2) {
		this.no2 = no2;
	}

	public void setPM25(String pm25) {
		this.pm25 = pm25;
	}

	public void setAqiLevel(String aqiLevel) {
		this.aqiLevel = aqiLevel;
	}

	public void setAqiLevelString(String aqiLevelString) {
		this.aqiLevelString = aqiLevelString;
	}

	public void setAqiDetail(String aqiDetail) {
		this.aqiDetail = aqiDetail;
	}

	public String getAqiDetail() {
		return aqiDetail;
	}
}
