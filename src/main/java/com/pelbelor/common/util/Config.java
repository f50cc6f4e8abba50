/*
 * Holds the app's storage paths and server endpoint addresses as static fields, fixed when the
 * class is first loaded.
 */
package com.pelbelor.common.util;

import android.os.Environment;

import java.io.File;

/**
 * 文件夹路径及接口地址配置
 */
public class Config {
 
	public final static boolean DEBUG = true; // 是否记录日志信息
	// 图片Bitmap
	public static final String PIC_PATH = "/mnt/sdcard/yomai/picture/"; // 图片
	
	/**
	 * Resolved from the external storage directory at class load, unlike the hard-coded sdcard
	 * strings below.
	 */
	public static final String PATH_SDCARD = Environment
			.getExternalStorageDirectory().getAbsolutePath()
			+ File.separator + "yomai";

	public static final String PATH_PIC_THUMB = PATH_SDCARD + File.separator
			+ "thumb";
	
	/**
	 * ImageLoader creates DOWNLOADPATH before IMAGEPATH, because the image folder sits one level
	 * inside it and mkdir makes only one level.
	 */
	public static String DOWNLOADPATH ="/sdcard/yomai/";
	public static String IMAGEPATH ="/sdcard/yomai/image/";
	/**
	 * Read from a system property with a fallback, and each endpoint below is concatenated from it
	 * at class initialization, so the property must be set before Config is first touched.
	 */
	public static final String MY_SERVICE = System.getProperty("yomai.service", "http://192.168.0.11:8080"); 
	/** app更新 */
	public static String appurl = System.getProperty("yomai.appurl", "http://updates.example/upload/app_android.json");
	/** 首页与推荐页 */
	public static final String HOME_URL = MY_SERVICE + "/home.html";
	public static final String TUIJIAN_URL = MY_SERVICE + "/tuijian.html";
	//通用接口
	//注册
	public static final String HTTP_USER_REGISTER = MY_SERVICE+"/api/register.do";
	//用户登录
	public static final String HTTP_USER_LOGIN = MY_SERVICE+"/api/login.do";
	//验证码校验
	public static final String HTTP_USER_CODE_VERIFY = MY_SERVICE+"/api/login.do";
}
