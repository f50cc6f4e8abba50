/*
 * Caches the app's version code and name and the screen width, height and density in static
 * fields. Each group is loaded on demand from the Context or Activity passed to the first getter
 * that finds its field still unset. A zero or null value means "not loaded", so loading is retried
 * until a real value arrives. The version getters share getPackageInfo and fill both version
 * fields together; the screen getters share initDeviceInfo, which fills all three display fields
 * at once.
 */
package com.pelbelor.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;

public class CommonData {

	private static int versionCode;

	private static String versionName; 

	private static int screenWidth;
	private static int screenHeight;
	private static float density;


	public static int getVersionCode(Context context) {
		// Both fields are set here, so a later getVersionName call finds versionName filled and
		// skips the lookup.
		if (versionCode == 0) {
			PackageInfo packageInfo = getPackageInfo(context);
			versionCode = packageInfo.versionCode;
			versionName = packageInfo.versionName;
		}
		return versionCode;
	}

	public static String getVersionName(Context context) {
		if (versionName == null) {
			PackageInfo packageInfo = getPackageInfo(context);
			versionCode = packageInfo.versionCode;
			versionName = packageInfo.versionName;
		}
		return versionName;
	}

	/**
	 * Never returns null: a failed lookup yields an empty PackageInfo whose versionCode is 0 and
	 * versionName is null, which the getters treat as still unloaded.
	 */
	public static PackageInfo getPackageInfo(Context context) {
		PackageManager pm = context.getPackageManager();
		PackageInfo pi = null;
		try {
			pi = pm.getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (pi == null) {
			pi = new PackageInfo();
		}
		return pi;
	}


	public static int getScreenWidth(Activity context) {
		if (screenWidth == 0) {
			initDeviceInfo(context);
		}
		return screenWidth;
	}

	public static int getScreenHeight(Activity context) {
		if (screenHeight == 0) {
			initDeviceInfo(context);
		}
		return screenHeight;
	}

	public static float getDensity(Activity context) {
		if (density == 0) {
			initDeviceInfo(context);
		}
		return density;
	}


	/**
	 * Any screen getter with an unset field calls this, and all three fields are overwritten
	 * together.
	 */
	public static void initDeviceInfo(Activity context) {

		DisplayMetrics dm = new DisplayMetrics();
	    context.getWindowManager().getDefaultDisplay().getMetrics(dm);     
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		density = dm.density;

		LogUtil.Log("宽度：" + dm.widthPixels + "高度：" + dm.heightPixels + "密度：" + dm.density);
	}

}
