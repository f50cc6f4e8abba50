/*
 * Application subclass whose onCreate publishes the object through the static applicationContext
 * and instance fields. It also creates the shared socket used for network calls and records
 * version and device details in public fields. getInstance and getAppSocket return null until
 * onCreate has run. The user name is cached after its first read from default SharedPreferences,
 * while token, login-info and flag accessors delegate to AppSharedPref.
 */
package com.pelbelor.yomaiclient;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.pelbelor.common.net.AppSocketInterface;
import com.pelbelor.common.net.XUtilsSocketImpl;
import com.pelbelor.yomaiclient.entities.LoginData;

// 安卓的Application类
public class YomaiApplication extends Application {

	private String				TAG	= "YomaiApplication";
	private static AppSocketInterface appSocket;
	private boolean				login;

	// 全局Context
	public static Context		applicationContext;

	// 当前版本号名称
	public String				curVersionName;

	// 当前版本号
	public int					curVersionCode;

	// 当前系统版本
	public String				systemVersion;

	// 当前设备的设备号
	public String				deviceID;


	private static YomaiApplication	instance;



	// 用户名SharedPreferences索引值
	public final String		PREF_USERNAME		= "username";

	// 用户名
	private String				userName			= null;


	@Override
	public void onCreate() {
		super.onCreate();
		init();
	}

	private void init() {
		// The static context is assigned first because getUserName and setUserName read it rather
		// than this.
		applicationContext = this;
		instance = this;
		appSocket = new XUtilsSocketImpl();
		getCurrentVersion();
		getDeviceID();
	}

	/**
	 * Returns the cached name, loading it from default preferences on first use; if nothing is
	 * stored the cache stays null and preferences are read again on every call.
	 */
	public String getUserName() {
		if (userName == null) {
			userName = PreferenceManager.getDefaultSharedPreferences(applicationContext).getString(PREF_USERNAME, null);
		}

		return userName;
	}

	/**
	 * A null name is ignored, and the cache changes only when commit reports success, so a failed
	 * write keeps the previous value.
	 */
	public void setUserName(String username) {
		if (username != null) {
			SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(applicationContext);

			if (pref.edit().putString(PREF_USERNAME, username).commit()) {
				userName = username;
			}
		}

	}

	private void getDeviceID() {
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		String DEVICE_ID = tm.getDeviceId();

		//设置设备号
		if (!TextUtils.isEmpty(DEVICE_ID)) {
			deviceID = DEVICE_ID;
		}
	}

	/**
	 * Held only in this object, so it reads false again once the process restarts.
	 */
	public boolean isLogin() {
		return login;
	}

	public void setLogin(boolean login) {
		this.login = login;
	}

	public static AppSocketInterface getAppSocket() {
		return appSocket;
	}



	public static YomaiApplication getInstance() {
		return instance;
	}


	private void getCurrentVersion() {
		PackageInfo info;

		// If the lookup throws, all three fields keep their defaults (null names and code 0),
		// since systemVersion is assigned only after getPackageInfo returns.
		try {
			// ---get the package info---
			info = getPackageManager().getPackageInfo(getPackageName(), 0);
			// 获取版本号名称
			curVersionName = info.versionName;
			// 获取版本号
			curVersionCode = info.versionCode;
			// 获取系统版本
			systemVersion = Build.VERSION.SDK;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace(System.err);
		}

	}


	/**
	 * This and the token, first-login, wuhen, notice, token-flag and login-info accessors below
	 * each call AppSharedPref.getInstance(this) and keep no state here.
	 */
	public void saveToken( String token) {
		AppSharedPref.getInstance(this).saveToken(token);
	}

	public  String getToken() {
		return AppSharedPref.getInstance(this).getToken();
	}

	public void saveFirstlogin(boolean flag) {
		AppSharedPref.getInstance(this).setFirstLogin(flag);
	}

	public boolean isFirstlogin() {
		return AppSharedPref.getInstance(this).getFirstLogin();
	}

	public void savewuhen(boolean flag) {
		AppSharedPref.getInstance(this).setwuhen(flag);
	}

	public boolean iswuhen() {
		return AppSharedPref.getInstance(this).getwuhen();
	}

	public void savenotice(boolean flag) {
		AppSharedPref.getInstance(this).setnotice(flag);
	}

	public boolean isnotice() {
		return AppSharedPref.getInstance(this).getnotice();
	}

	public void saveTokenFlag( boolean flag) {
		AppSharedPref.getInstance(this).setTokenFlag(flag);
	}

	public boolean isTokenFlag() {
		return AppSharedPref.getInstance(this).getTokenFlag();
	}

	public LoginData getLoginInfo() {
		return AppSharedPref.getInstance(this).getLoginInfo();
	}

	public void saveLoginInfo( LoginData data) {
		AppSharedPref.getInstance(this).setLoginInfo(data);
	}

}
