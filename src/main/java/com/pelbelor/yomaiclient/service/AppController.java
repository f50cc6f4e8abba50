/*
 * Entry point from screens into the services. Each controller wraps one activity for showing
 * messages, while the AppContext is static and shared by every controller. login runs the service
 * on the caller's thread and turns a BusinessException into a long toast.
 */
package com.pelbelor.yomaiclient.service;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.pelbelor.common.exception.BusinessException;
import com.pelbelor.common.util.ToastUtil;
import com.pelbelor.yomaiclient.service.impl.AppServiceImpl;

/**
 * 界面调用业务的入口；所有界面共用一份业务数据
 */
public class AppController {

	private static final AppContext context = new AppContext();

	private final Activity activity;

	private AppController(Activity activity) {
		this.activity = activity;
	}

	public static AppController getController(Activity activity) {
		return new AppController(activity);
	}

	public AppContext getContext() {
		return context;
	}

	/** 登录；失败时把原因提示给用户 */
	public void login(Handler handler) {
		try {
			new AppServiceImpl(context).login(handler);
		} catch (final BusinessException e) {
			// Posting to the main looper makes the toast on the UI thread even when login runs on
			// a worker thread.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					ToastUtil.showToast(activity, e.getMessage(), ToastUtil.LENGTH_LONG);
				}
			});
		}
	}
}
