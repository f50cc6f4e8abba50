/*
 * Constructing one replaces the calling thread's StrictMode policy with one that permits network
 * access, and the change lasts for that thread.
 */
package com.pelbelor.yomaiclient.ui.view;

import android.os.StrictMode;

/**
 * 允许当前线程访问网络：图片在调用线程上直接下载
 */
public class AllowNetworkOnThread {
	public AllowNetworkOnThread() {
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitNetwork().build());
	}
}
