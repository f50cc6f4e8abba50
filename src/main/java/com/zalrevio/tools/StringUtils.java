/*
 * Counts non-overlapping occurrences of a substring.
 */
package com.zalrevio.tools;

public class StringUtils {
	/** sub在text中出现的次数 */
	public static int findTimes(String text, String sub) {
		if (text == null || sub == null || text.isEmpty() || sub.isEmpty())
			return 0;
		int times = 0;
		// The search resumes after each match, so "aaaa" with "aa" counts 2, not 3.
		for (int i = text.indexOf(sub); i >= 0; i = text.indexOf(sub, i + sub.length()))
			times++;
		return times;
	}
}
