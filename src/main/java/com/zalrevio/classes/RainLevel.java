/*
 * Serializable pair of strings for today's and tomorrow's values, with setters only and no
 * getters.
 */
package com.zalrevio.classes;

import java.io.Serializable;

/**降水**/
public class RainLevel implements Serializable {
	private String today;
	private String tomorrow;

	public void setToday(String today) {
		this.today = today;
	}

	public void setTomorrow(String tomorrow) {
		this.tomorrow = tomorrow;
	}
}
