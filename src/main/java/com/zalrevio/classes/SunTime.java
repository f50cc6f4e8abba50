/*
 * Serializable holder of today's and tomorrow's strings; it declares no getters, so the values are
 * only written.
 */
package com.zalrevio.classes;

import java.io.Serializable;

/**日照**/
public class SunTime implements Serializable {
	private String today;
	private String tomorrow;

	public void setToday(String today) {
		this.today = today;
	}

	public void setTomorrow(String tomorrow) {
		this.tomorrow = tomorrow;
	}
}
