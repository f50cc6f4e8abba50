/*
 * User record filled by Gson and also stored as JSON by AppSharedPref; it has no setters.
 */
package com.pelbelor.yomaiclient.entities;

/**
 * 登录成功后服务器返回的用户信息
 */
public class LoginData {
	private String userid;
	private String username;
	private int score;

	public String getUserid() {
		return userid;
	}

	public String getUsername() {
		return username;
	}

	public int getScore() {
		return score;
	}
}
