/*
 * Grid that is always measured tall enough for all of its rows.
 */
package com.zalrevio.custom_widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/** 展开全部行的GridView，可放在ScrollView或列表行中 */
public class CustomGridView extends GridView {
	public CustomGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// A MeasureSpec keeps its mode in the top two bits, so MAX_VALUE >> 2 is the largest size
		// it can hold; AT_MOST then yields the full content height.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
