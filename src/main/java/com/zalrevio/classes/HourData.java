/*
 * Serializable holder for one hour's values, kept as strings; it has setters only and no getters.
 */
package com.zalrevio.classes;

import java.io.Serializable;

/**逐小时天气**/
public class HourData implements Serializable {
	private String hour;
	private String icon;
	private String temp;
	private String tq;

	public void setHour(String hour) {
		this.hour = hour;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setTemp(String temp) {
		this.temp = temp;
	}

	public void setTq(String tq) {
		this.tq = tq;
	}
}
