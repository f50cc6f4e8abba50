/*
 * Shows a toast, mapping a duration in milliseconds onto Android's two lengths: 3500 or more gives
 * LENGTH_LONG, and 2000 gives LENGTH_SHORT.
 */
package com.pelbelor.common.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
	/** 时长（毫秒），达到此值按长提示显示 */
	public static final int LENGTH_LONG = 3500;

	public static void showToast(Context context, String text, int duration) {
		Toast.makeText(context, text, duration >= LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}
}
