/*
 * Serializable holder of four strings: today's and tomorrow's rise and set times, stored exactly
 * as passed in. Only setters exist, so the values cannot be read back here.
 */
package com.zalrevio.classes;

import java.io.Serializable;

/**日出日落**/
public class SunRiseDown implements Serializable {
	private String todayRise;
	private String todaySet;
	private String tomorrowRise;
	private String tomorrowSet;

	public void setTodayRise(String todayRise) {
		this.todayRise = todayRise;
	}

	public void setTodaySet(String todaySet) {
		this.todaySet = todaySet;
	}

	public void setTomorrowRise(String tomorrowRise) {
		this.tomorrowRise = tomorrowRise;
	}

	public void setTomorrowSet(String tomorrowSet) {
		this.tomorrowSet = tomorrowSet;
	}
}
