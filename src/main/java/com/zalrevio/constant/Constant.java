/*
 * Holds static string settings for update checks and downloads. The weather download address can
 * be overridden by the weather.apk system property, and apk_size is megabytes written as a string.
 */
package com.zalrevio.constant;

public class Constant {
	/**
	 * 检查apk 版本的url
	 * */
	public final static String apk_info_url="http://weather.example/sdk_update/sdk_150211.php";
	
	/**
	 * 下载保存apk的路径
	 * */
	public final static String apk_url="http://apps.example/sdk/sdk_150211.apk";
	
	/**
	 * 天气视图中下载天气助手的地址
	 * */
	public final static String weather_apk_url=System.getProperty("weather.apk", "http://downloads.example/sdk/weather.apk");

	/**
	 * apk的大小,以MB为单位
	 * */
	public final static String apk_size="4";
	
}
