/*
 * Looks up resource ids by name and type in the host app's package at run time.
 */
package com.zalrevio.tools;

import android.content.Context;

/**
 * 按名称取资源id，SDK不依赖编译时的R
 */
public class ResourUtils {
	public static int getLayoutId(Context context, String name) {
		return get(context, name, "layout");
	}

	public static int getId(Context context, String name) {
		return get(context, name, "id");
	}

	public static int getDrawableId(Context context, String name) {
		return get(context, name, "drawable");
	}

	public static int getDimenId(Context context, String name) {
		return get(context, name, "dimen");
	}

	public static int getColorId(Context context, String name) {
		return get(context, name, "color");
	}

	private static int get(Context context, String name, String type) {
		// getIdentifier returns 0 when no resource of that name and type exists, so callers must
		// check for 0 before inflating or loading anything.
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
