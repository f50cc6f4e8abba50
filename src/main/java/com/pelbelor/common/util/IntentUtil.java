/*
 * Starts activities with a shared slide animation, optionally passing extras and closing the
 * current screen; the shorter overloads forward to the full one with no extras. Screens that close
 * themselves pair finish() with popFromLeft for the reverse slide.
 */
package com.pelbelor.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.pelbelor.yomaiclient.R;

/**
 * 界面跳转
 */
public class IntentUtil {

	public static void intent(Context from, Class<?> to) {
		intent(from, null, to, false);
	}

	public static void intent(Context from, Class<?> to, boolean finish) {
		intent(from, null, to, finish);
	}

	/** extras作为新界面的参数；finish为true时关闭当前界面 */
	public static void intent(Context from, Bundle extras, Class<?> to, boolean finish) {
		Intent intent = new Intent(from, to);
		if (extras != null) {
			intent.putExtras(extras);
		}
		// A context that is not an Activity cannot start an activity without
		// FLAG_ACTIVITY_NEW_TASK; in that case the animation and the finish flag are skipped.
		if (!(from instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			from.startActivity(intent);
			return;
		}
		Activity activity = (Activity) from;
		activity.startActivity(intent);
		// The transition must come right after startActivity to apply to this switch.
		activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		if (finish) {
			activity.finish();
		}
	}

	/** 关闭界面时的返回动画 */
	public static void popFromLeft(Activity activity) {
		activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}
}
