/*
 * Reuses AboutActivity's screen setup, swapping only the layout and the title.
 */
package com.pelbelor.yomaiclient.ui.setting;

import com.pelbelor.yomaiclient.R;

/**
 * 意见反馈
 */
public class FeedbackActivity extends AboutActivity {
	@Override
	protected int layout() {
		return R.layout.activity_feedback;
	}

	@Override
	protected String title() {
		return "意见反馈";
	}
}
