/*
 * Fetches the server's version information with a single HTTP request to Config.appurl and parses
 * the JSON body into an AppPackage through Gson. The shared instance holds no state, so every
 * caller uses the same object without interference.
 */
package com.pelbelor.common.net;

import android.content.Context;

import com.google.gson.Gson;
import com.pelbelor.common.util.Config;
import com.pelbelor.yomaiclient.entities.AppPackage;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 取服务器上的版本信息
 */
public class HttpGetAd {
	private static final HttpGetAd instance = new HttpGetAd();

	public static HttpGetAd getInstance() {
		return instance;
	}

	/** 版本信息；请求或解析失败时为null */
	public AppPackage postapp(Context context) {
		try {
			// No request method is set, so HttpURLConnection sends a GET; connect and read each
			// time out after 10 seconds.
			HttpURLConnection conn = (HttpURLConnection) new URL(Config.appurl).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			InputStream in = conn.getInputStream();
			try {
				return new Gson().fromJson(new InputStreamReader(in, "UTF-8"), AppPackage.class);
			} finally {
				in.close();
				conn.disconnect();
			}
		} catch (Exception e) {
			return null;
		}
	}
}
