/*
 * Keeps static request state for the whole process and reads a saved location back from
 * preferences. getDistance builds on getLastKnownLocation, so a distance exists only after some
 * code has stored both coordinates.
 */
package com.priroren.android.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Build;

/**
 * The app id, device token and context given to init, and the location saved in the
 * "priroren.location" preferences by the SDK and the app.
 */
class AdRequestParams {
	static String pid;
	static String deviceToken;
	static Context appContext;

	/** The last saved fix, or null when none was saved. */
	static Location getLastKnownLocation(Context context) {
		SharedPreferences pref = context.getSharedPreferences("priroren.location", 0);
		// Both coordinates are stored as strings, and a missing one means no fix. A stored value
		// that is not a number makes parseDouble throw.
		String lat = pref.getString("lat", null);
		String lon = pref.getString("lon", null);
		if (lat == null || lon == null)
			return null;
		Location location = new Location("lbs");
		location.setLatitude(Double.parseDouble(lat));
		location.setLongitude(Double.parseDouble(lon));
		return location;
	}

	/** False on an emulator. */
	static boolean isRealDevice(Context context) {
		// Any of the usual emulator markers in the build fingerprint, hardware name or product
		// name marks the device as not real.
		return !(Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.startsWith("unknown")
				|| "goldfish".equals(Build.HARDWARE) || "ranchu".equals(Build.HARDWARE)
				|| Build.PRODUCT.startsWith("sdk"));
	}

	/** Metres from the last saved fix to the place, or -1 when there is no fix. */
	static int getDistance(Context context, double lon, double lat) {
		Location here = getLastKnownLocation(context);
		if (here == null)
			return -1;
		float[] result = new float[1];
		// The parameters arrive as lon, lat but are passed latitude first, as distanceBetween
		// expects. The float is truncated, so 1234.9 m returns 1234; -1 stays distinct from a real
		// distance of 0.
		Location.distanceBetween(here.getLatitude(), here.getLongitude(), lat, lon, result);
		return (int) result[0];
	}
}
