/*
 * Builds the name-value lists sent with ad requests. buildRequestParams makes a fresh list of the
 * shared fields on each call, and the other builders append requestType, time or screen size to
 * it, so a caller can add more entries without affecting other requests. Network type and location
 * are read from the device at call time; deviceToken and getLastKnownLocation come from
 * AdRequestParams.
 */
package com.priroren.android.sdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.DisplayMetrics;

import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * The network type and the device and app fields sent with every request. It shares the app id
 * (pid) and the rest of AdRequestParams.
 */
class ViewUtils extends AdRequestParams {

	/** -1 offline, else the ConnectivityManager type (0 mobile, 1 wifi). */
	static int getNetworkType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing ConnectivityManager, no active network, or a network that is not yet connected
		// all end as -1.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info == null || !info.isConnected() ? -1 : info.getType();
	}

	static List<BasicNameValuePair> buildPlayRequestParams(Context context, String requestType) {
		List<BasicNameValuePair> params = buildRequestParams(context);
		params.add(new BasicNameValuePair("requestType", requestType));
		return params;
	}

	static List<BasicNameValuePair> buildTimedRequestParams(Context context, String requestType) {
		List<BasicNameValuePair> params = buildPlayRequestParams(context, requestType);
		// time is epoch milliseconds as a decimal string, appended after requestType, so the order
		// is base fields, requestType, time.
		params.add(new BasicNameValuePair("time", System.currentTimeMillis() + ""));
		return params;
	}

	static List<BasicNameValuePair> buildParamsWithTime(Context context) {
		List<BasicNameValuePair> params = buildRequestParams(context);
		params.add(new BasicNameValuePair("time", System.currentTimeMillis() + ""));
		return params;
	}

	static List<BasicNameValuePair> buildParamsWithLog(Context context) {
		// Same list as buildParamsWithTime: base fields plus time.
		return buildParamsWithTime(context);
	}

	static List<BasicNameValuePair> buildParamsNoDisplay(Context context) {
		// Only the base fields, with no extra entries.
		return buildRequestParams(context);
	}

	static List<BasicNameValuePair> buildParamsWithScreen(Context context) {
		List<BasicNameValuePair> params = buildRequestParams(context);
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// Full display size in pixels from the context's resources, for example sw=1080 and
		// sh=1920.
		params.add(new BasicNameValuePair("sw", dm.widthPixels + ""));
		params.add(new BasicNameValuePair("sh", dm.heightPixels + ""));
		return params;
	}

	/** The fields every request carries: app, device, network and the saved location. */
	static List<BasicNameValuePair> buildRequestParams(Context context) {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		// A null token is sent as an empty value, so the key is always present.
		params.add(new BasicNameValuePair("deviceToken", deviceToken == null ? "" : deviceToken));
		params.add(new BasicNameValuePair("pkg", context.getPackageName()));
		params.add(new BasicNameValuePair("os", "android"));
		params.add(new BasicNameValuePair("osv", Build.VERSION.SDK_INT + ""));
		params.add(new BasicNameValuePair("model", Build.MODEL));
		params.add(new BasicNameValuePair("net", getNetworkType(context) + ""));
		android.location.Location location = getLastKnownLocation(context);
		// Without a known location, lat and lon are still sent, both empty.
		params.add(new BasicNameValuePair("lat", location == null ? "" : location.getLatitude() + ""));
		params.add(new BasicNameValuePair("lon", location == null ? "" : location.getLongitude() + ""));
		return params;
	}
}
