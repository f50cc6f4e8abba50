/*
 * Carries current conditions exposed through getters and setters: temperature, observation time,
 * wind direction and power, humidity and sk_ATM as strings, plus nested RainLevel, UVDesc and
 * SunTime objects. AreaWeatherInfo holds one instance in its sk field.
 */
package com.zalrevio.classes;

import java.io.Serializable;

/*
 * 服务端返回的实时天气数据,结构
 */
public class RealTimeWeather implements Serializable {
	String sk_temp;
	String sk_time;
	String windDirection;
	String windPower;
	String humidity;
	String sk_ATM;
	/**
	 * Since the class is Serializable, any RainLevel, UVDesc or SunTime stored here must be
	 * serializable as well, or writing the object throws NotSerializableException.
	 */
	RainLevel rainProbability;
	UVDesc uvDesc;
	SunTime sunTime;

	public String getSk_temp() {
		return sk_temp;
	}

	public void setSk_temp(String sk_temp) {
		this.sk_temp = sk_temp;
	}

	public String getSk_time() {
		return sk_time;
	}

	public void setSk_time(String sk_time) {
		this.sk_time = sk_time;
	}

	public String getWindDirection() {
		return windDirection;
	}

	public void setWindDirection(String windDirection) {
		this.windDirection = windDirection;
	}

	public String getWindPower() {
		return windPower;
	}

	public void setWindPower(String windPower) {
		this.windPower = windPower;
	}

	public String getHumidity() {
		return humidity;
	}

	public void setHumidity(String humidity) {
		this.humidity = humidity;
	}

	public SunTime getSunTime() {
		return sunTime;
	}

	public void setSunTime(SunTime sunTime) {
		this.sunTime = sunTime;
	}

	public String getSk_ATM() {
		return sk_ATM;
	}

	public void setSk_ATM(String sk_ATM) {
		this.sk_ATM = sk_ATM;
	}

	public RainLevel getRainProbability() {
		return rainProbability;
	}

	public void setRainProbability(RainLevel rainProbability) {
		this.rainProbability = rainProbability;
	}

	public UVDesc getUvDesc() {
		return uvDesc;
	}

	public void setUvDesc(UVDesc uvDesc) {
		this.uvDesc = uvDesc;
	}

}
