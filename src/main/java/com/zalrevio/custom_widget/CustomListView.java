/*
 * The same measuring rule for a list: the height spec is replaced so that every row is measured.
 */
package com.zalrevio.custom_widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** 展开全部行的ListView */
public class CustomListView extends ListView {
	public CustomListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// AT_MOST with the largest size a spec can hold lets the list take its whole content
		// height instead of the parent's limit.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
