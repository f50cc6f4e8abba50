/*
 * Writes debug messages under the tag "yomai", and only when Config.DEBUG is true.
 */
package com.pelbelor.common.util;

import android.util.Log;

public class LogUtil {
	public static void Log(String msg) {
		if (Config.DEBUG) {
			Log.d("yomai", msg);
		}
	}
}
