/*
 * Every screen extending this class is registered with AppManager from creation to destruction, so
 * AppExit can close it.
 */
package com.pelbelor.yomaiclient.ui;

import android.app.Activity;
import android.os.Bundle;

import com.pelbelor.yomaiclient.service.AppManager;

/**
 * 界面基类：登记到AppManager，以便退出程序时一并关闭
 */
public class BaseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registration comes after super.onCreate, and removal in onDestroy comes before
		// super.onDestroy, so the entry exists only between those two callbacks.
		AppManager.getAppManager().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		AppManager.getAppManager().removeActivity(this);
		super.onDestroy();
	}
}
