/*
 * Typed getters and setters over the private "yomai" preferences file: the token, the first-run
 * flag, several on/off switches, and the logged-in user stored as JSON. getInstance builds a new
 * wrapper on each call, but every wrapper reads the same file, so a value set through one is seen
 * by all.
 */
package com.pelbelor.yomaiclient;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.pelbelor.yomaiclient.entities.LoginData;

/**
 * 应用的本地设置
 */
public class AppSharedPref {

	private final SharedPreferences pref;

	private AppSharedPref(Context context) {
		// The application context is used so the wrapper never keeps an activity alive.
		pref = context.getApplicationContext().getSharedPreferences("yomai", Context.MODE_PRIVATE);
	}

	public static AppSharedPref getInstance(Context context) {
		return new AppSharedPref(context);
	}

	public void saveToken(String token) {
		// commit() writes synchronously before returning, so a read right after sees the value;
		// its boolean result is not checked.
		pref.edit().putString("token", token).commit();
	}

	public String getToken() {
		return pref.getString("token", null);
	}

	public void setFirstLogin(boolean flag) {
		pref.edit().putBoolean("firstlogin", flag).commit();
	}

	// 首次运行时为true，引导页结束后置为false
	public boolean getFirstLogin() {
		return pref.getBoolean("firstlogin", true);
	}

	public void setwuhen(boolean flag) {
		pref.edit().putBoolean("wuhen", flag).commit();
	}

	public boolean getwuhen() {
		return pref.getBoolean("wuhen", false);
	}

	public void setnotice(boolean flag) {
		pref.edit().putBoolean("notice", flag).commit();
	}

	public boolean getnotice() {
		return pref.getBoolean("notice", false);
	}

	public void setTokenFlag(boolean flag) {
		pref.edit().putBoolean("tokenflag", flag).commit();
	}

	public boolean getTokenFlag() {
		return pref.getBoolean("tokenflag", false);
	}

	public LoginData getLoginInfo() {
		// The user is kept as Gson JSON under the "logininfo" key, which only setLoginInfo writes.
		return new Gson().fromJson(pref.getString("logininfo", null), LoginData.class);
	}

	public void setLoginInfo(LoginData data) {
		// Each call overwrites the whole stored record.
		pref.edit().putString("logininfo", new Gson().toJson(data)).commit();
	}
}
