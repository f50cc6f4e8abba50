/*
 * Process-wide registry of live activities, filled and emptied by BaseActivity, so that exiting
 * can finish every screen and then end the process.
 */
package com.pelbelor.yomaiclient.service;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 界面管理：记录打开的界面，退出程序时全部关闭
 */
public class AppManager {

	private static final AppManager instance = new AppManager();

	private final List<Activity> activities = new ArrayList<Activity>();

	private AppManager() {
	}

	public static AppManager getAppManager() {
		return instance;
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	public void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	/** 关闭所有界面并结束进程 */
	public void AppExit(Context context) {
		// Iterating over a copy keeps the loop independent of any removal from the list while
		// screens finish.
		for (Activity activity : new ArrayList<Activity>(activities)) {
			activity.finish();
		}
		activities.clear();
		if (context instanceof Activity) {
			((Activity) context).finish();
		}
		// This ends the process at once, so nothing after this line runs.
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
