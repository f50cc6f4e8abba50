/*
 * Gson target for the version reply; field names must match the JSON keys, so renaming a field
 * breaks parsing.
 */
package com.pelbelor.yomaiclient.entities;

/**
 * 服务器上的版本信息：最新版本、最低可用版本与下载地址
 */
public class AppPackage {
	private String number;
	private String minnumber;
	private String update_url;

	public String getNumber() {
		return number;
	}

	public String getMinnumber() {
		return minnumber;
	}

	public String getUpdate_url() {
		return update_url;
	}
}
