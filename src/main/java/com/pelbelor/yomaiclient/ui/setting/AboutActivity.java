/*
 * Title-bar screen whose layout and title come from layout() and title(), which subclasses
 * override. The left title button closes the screen with the reverse slide.
 */
package com.pelbelor.yomaiclient.ui.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pelbelor.common.util.IntentUtil;
import com.pelbelor.yomaiclient.R;
import com.pelbelor.yomaiclient.ui.BaseActivity;

/**
 * 关于
 */
public class AboutActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(layout());
		((TextView) findViewById(R.id.main_top_title)).setText(title());
		findViewById(R.id.main_top_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// popFromLeft is called after finish so the reverse animation applies to this
				// closing.
				finish();
				IntentUtil.popFromLeft(AboutActivity.this);
			}
		});
	}

	/**
	 * Any overriding layout must contain main_top_title and main_top_left, because onCreate looks
	 * both up.
	 */
	protected int layout() {
		return R.layout.activity_about;
	}

	protected String title() {
		return "关于";
	}
}
