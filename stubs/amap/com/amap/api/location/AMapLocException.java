/*
 * Stand-in for the AMap location SDK's error of a fix: 0 marks a valid fix.
 */
package com.amap.api.location;

public class AMapLocException {

	private final int errorCode;

	public AMapLocException(int errorCode) {
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
