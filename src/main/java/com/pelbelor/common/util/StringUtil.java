package com.pelbelor.common.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class StringUtil {
	/** 密码以base64发送 */
	public static String getbase64(String str) {
		return Base64.encodeToString(str.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
	}
}
