/*
 * Stores string settings in a private preferences file named weather_sdk.
 */
package com.zalrevio.tools;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SDK的本地设置；没有的键返回null
 */
public class SharedPreferencesHelper {
	private final SharedPreferences sp;

	public SharedPreferencesHelper(Context context) {
		sp = context.getSharedPreferences("weather_sdk", Context.MODE_PRIVATE);
	}

	public String getValue(String key) {
		return sp.getString(key, null);
	}

	public void putValue(String key, String value) {
		// commit writes synchronously, and its boolean result is discarded.
		sp.edit().putString(key, value).commit();
	}
}
