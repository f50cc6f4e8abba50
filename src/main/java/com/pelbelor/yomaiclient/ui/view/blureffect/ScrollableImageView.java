/*
 * ImageView showing a bitmap scaled to keep its proportions and aligned to the top-left, with a
 * minimum width taken from a stored screen width.
 */
package com.pelbelor.yomaiclient.ui.view.blureffect;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 菜单面板背后的模糊截图，按屏幕宽度铺在顶部
 */
public class ScrollableImageView extends ImageView {
	private int screenWidth;

	public ScrollableImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.FIT_START);
	}

	public void setScreenWidth(int screenWidth) {
		this.screenWidth = screenWidth;
	}

	public void setoriginalImage(Bitmap bitmap) {
		setImageBitmap(bitmap);
		// setScreenWidth must be called first; until then the minimum width is 0.
		setMinimumWidth(screenWidth);
	}
}
