/*
 * List row whose content view fills the screen width and sits beside a holder view; scrolling the
 * row sideways reveals the holder. Touches arrive through onRequireTouchEvent from ListViewCompat.
 * The listener hears START_SCROLL on touch-down, and ON or OFF on release.
 */
package com.pelbelor.yomaiclient.ui.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.pelbelor.yomaiclient.R;

/**
 * 可左滑露出删除按钮的列表行
 */
public class SlideView extends LinearLayout {

	public interface OnSlideListener {
		int SLIDE_STATUS_OFF = 0;
		int SLIDE_STATUS_START_SCROLL = 1;
		int SLIDE_STATUS_ON = 2;

		void onSlide(View view, int status);
	}

	private final FrameLayout viewContent;
	private final View holder;
	private OnSlideListener listener;
	private float downX;

	public SlideView(Context context) {
		super(context);
		inflate(context, R.layout.handel_slide_view, this);
		viewContent = (FrameLayout) findViewById(R.id.view_content);
		holder = findViewById(R.id.holder);
	}

	public void setContentView(View view) {
		viewContent.addView(view);
		// Forcing the content to screen width pushes the holder off-screen, so it shows only when
		// the row is scrolled.
		viewContent.getLayoutParams().width = getResources().getDisplayMetrics().widthPixels;
	}

	public void setOnSlideListener(OnSlideListener listener) {
		this.listener = listener;
	}

	/** 收起 */
	public void shrink() {
		scrollTo(0, 0);
	}

	/** 由ListViewCompat转来的触摸：横向拖动，松手时展开或收起 */
	public void onRequireTouchEvent(MotionEvent event) {
		int width = holder.getWidth();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Adding the current scroll lets a drag continue from an open row: with a holder 200
			// wide and the row open at 200, a finger down at x 100 gives downX 300.
			downX = event.getX() + getScrollX();
			if (listener != null)
				listener.onSlide(this, OnSlideListener.SLIDE_STATUS_START_SCROLL);
			break;
		case MotionEvent.ACTION_MOVE:
			// The offset is clamped to 0..width: with downX 300, moving to x 250 scrolls to 50,
			// and moving to x 350 stays at 0.
			scrollTo((int) Math.max(0, Math.min(width, downX - event.getX())), 0);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Release snaps to the nearer end: with a width of 200, a scroll of 120 opens fully
			// and a scroll of 100 closes.
			boolean open = getScrollX() > width / 2;
			scrollTo(open ? width : 0, 0);
			if (listener != null)
				listener.onSlide(this, open ? OnSlideListener.SLIDE_STATUS_ON : OnSlideListener.SLIDE_STATUS_OFF);
			break;
		}
	}
}
