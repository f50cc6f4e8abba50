/*
 * String helpers: UTF-8 Base64 encoding without line breaks, and numeric comparison of dotted
 * version strings.
 */
package com.pelbelor.common.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class StringUtil {
	/** 密码以base64发送 */
	public static String getbase64(String str) {
		return Base64.encodeToString(str.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
	}

	/** 版本号逐段按整数比较，"1.10" 高于 "1.9"，"1.0.1" 高于 "1.0"；返回值小于、等于或大于0 */
	public static int compareVersion(String a, String b) {
		// Missing trailing segments count as 0, so "2.0" equals "2.0.0". The result is the first
		// nonzero segment difference: "2.0.3" against "2.0" returns 3. A segment that is not an
		// integer, including the empty one from "" or "1..2", makes parseInt throw
		// NumberFormatException.
		String[] x = a.trim().split("\\."), y = b.trim().split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int d = Integer.parseInt(i < x.length ? x[i] : "0") - Integer.parseInt(i < y.length ? y[i] : "0");
			if (d != 0)
				return d;
		}
		return 0;
	}
}
