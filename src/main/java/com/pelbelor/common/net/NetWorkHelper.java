/*
 * Answers whether the network is reachable by delegating to NetUtils.isHttpConnected; it holds no
 * state.
 */
package com.pelbelor.common.net;

import android.content.Context;

import com.zalrevio.http.NetUtils;

public class NetWorkHelper {
	/** 是否有可用网络，与天气SDK的判断相同 */
	public static boolean isNetworkAvailable(Context context) {
		return NetUtils.isHttpConnected(context);
	}
}
