/*
 * Answers network questions from the active connection only: active returns it when it is
 * connected and null otherwise, including when ConnectivityManager is absent. So each check
 * returns false when offline, and a network that is present but not connected counts as none.
 */
package com.zalrevio.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtils {
	private static NetworkInfo active(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected() ? info : null;
	}

	/** 是否有可用网络 */
	public static boolean isHttpConnected(Context context) {
		return active(context) != null;
	}

	public static boolean isWifiConnected(Context context) {
		NetworkInfo info = active(context);
		return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	/** 是否使用移动数据 */
	public static boolean is3GConnected(Context context) {
		NetworkInfo info = active(context);
		return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE;
	}
}
