/*
 * On each touch-down, finds the row under the finger and, if that item is a BaseMessage, forwards
 * the down and all later events of the gesture to its slideView. The list still handles every
 * event itself, for scrolling and clicks.
 */
package com.pelbelor.yomaiclient.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import com.pelbelor.yomaiclient.entities.BaseMessage;

/**
 * 把触摸交给手指下那一行的SlideView
 */
public class ListViewCompat extends ListView {
	private SlideView focusedItemView;

	public ListViewCompat(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			int position = pointToPosition((int) event.getX(), (int) event.getY());
			// Reset on each down, so a gesture that starts on an empty area or on another item
			// type reaches no row.
			focusedItemView = null;
			if (position != INVALID_POSITION && getItemAtPosition(position) instanceof BaseMessage) {
				focusedItemView = ((BaseMessage) getItemAtPosition(position)).slideView;
			}
		}
		if (focusedItemView != null) {
			focusedItemView.onRequireTouchEvent(event);
		}
		return super.onTouchEvent(event);
	}
}
