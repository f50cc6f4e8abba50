/*
 * Stand-in for the AMap location SDK's fix (com.amap.api.location, no registry serves it): only the
 * members the app and the ad SDK call. A fix from Android's LocationManager with an error code.
 */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

	private final AMapLocException exception;

	public AMapLocation(Location location, int errorCode) {
		super(location);
		exception = new AMapLocException(errorCode);
	}

	public AMapLocException getAMapException() {
		return exception;
	}
}
