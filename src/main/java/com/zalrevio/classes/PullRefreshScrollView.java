/*
 * ScrollView with a pull-down header: a 50 dp header sits first in a vertical LinearLayout that
 * holds all children and is shown only while pulling or refreshing. A drag that starts at scroll
 * position 0 and ends more than the header height lower calls pullRefresh; onRefreshComplete hides
 * the header and allows pulling again. Scroll changes go to an optional ScrollViewListener.
 */
package com.zalrevio.classes;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * 可下拉刷新的ScrollView：在顶部下拉超过头部高度后松开即刷新
 */
public class PullRefreshScrollView extends ScrollView {

	public interface ScrollViewListener {
		void onScrollChanged(int l, int t, int oldl, int oldt);
	}

	public interface OnDragListener {
		void onStartPullRefresh();
	}

	public interface OnRefreshListener {
		void onRefresh();
	}

	private final LinearLayout content;
	private final TextView header;
	private final int headerHeight;
	private OnRefreshListener refreshListener;
	private ScrollViewListener scrollViewListener;
	private float downY = -1;
	private boolean refreshing;

	public PullRefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 50 dp in pixels, for example 100 at density 2; it is both the header height and the pull
		// distance needed.
		headerHeight = (int) (50 * context.getResources().getDisplayMetrics().density);
		content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		header = new TextView(context);
		header.setGravity(Gravity.CENTER);
		header.setText("下拉刷新");
		header.setVisibility(View.GONE);
		content.addView(header, LayoutParams.MATCH_PARENT, headerHeight);
		addView(content, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	}

	/**
	 * A ScrollView takes one direct child, so children go into content, below the header.
	 */
	public void addChild(View child) {
		content.addView(child, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	}

	public void setonRefreshListener(OnRefreshListener listener) {
		refreshListener = listener;
	}

	public void setScrollViewListener(ScrollViewListener listener) {
		scrollViewListener = listener;
	}

	/** 由代码开始一次刷新 */
	public void pullRefresh() {
		refreshing = true;
		header.setText("正在刷新...");
		header.setVisibility(View.VISIBLE);
		// The listener runs synchronously on the calling thread; refreshing stays true until
		// onRefreshComplete is called.
		if (refreshListener != null)
			refreshListener.onRefresh();
	}

	public void onRefreshComplete() {
		refreshing = false;
		header.setText("下拉刷新");
		header.setVisibility(View.GONE);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A downY of -1 means no pull is under way: a press below the top only scrolls.
			downY = getScrollY() == 0 ? ev.getY() : -1;
			break;
		case MotionEvent.ACTION_MOVE:
			if (downY >= 0 && !refreshing && ev.getY() - downY > 0) {
				header.setVisibility(View.VISIBLE);
				header.setText(ev.getY() - downY > headerHeight ? "松开刷新" : "下拉刷新");
			}
			break;
		case MotionEvent.ACTION_UP:
			if (downY >= 0 && !refreshing) {
				// At density 2, down at y 300 and up at y 420 gives 120, more than 100, so it
				// refreshes; up at 380 gives 80 and only hides the header.
				if (ev.getY() - downY > headerHeight)
					pullRefresh();
				else
					header.setVisibility(View.GONE);
			}
			downY = -1;
			break;
		}
		// The event still reaches ScrollView, so normal scrolling and flinging keep working.
		return super.onTouchEvent(ev);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (scrollViewListener != null)
			scrollViewListener.onScrollChanged(l, t, oldl, oldt);
	}
}
