/*
 * Serializable holder of one alert: short text, description, guide and title, all strings. Only
 * the short text and title have getters; desc and guide are set but not read here.
 */
package com.zalrevio.classes;

import java.io.Serializable;

/**预警**/
public class Waring implements Serializable {
	private String alertShort;
	private String desc;
	private String guide;
	private String title;

	public void setAlertShort(String alertShort) {
		this.alertShort = alertShort;
	}

	public String getAlertShort() {
		return alertShort;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setGuide(String guide) {
		this.guide = guide;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}
}
