/*
 * Image-based on/off toggle that is its own click listener. A click flips the state, updates the
 * image and the content description, then tells the listener the new value. It starts off.
 */
package com.pelbelor.yomaiclient.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.pelbelor.yomaiclient.R;

/**
 * 开关：点击在开(on_btn)与关(off_btn)之间切换
 */
public class Switch extends ImageView implements View.OnClickListener {

	public interface OnCheckedChangeListener {
		void onCheckedChanged(Switch switchButton, boolean isChecked);
	}

	private boolean checked;
	private OnCheckedChangeListener listener;

	public Switch(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(this);
		show();
	}

	/**
	 * Setting the state from code redraws but never calls the listener; only a click does.
	 */
	public void setChecked(boolean checked) {
		this.checked = checked;
		show();
	}

	public boolean isChecked() {
		return checked;
	}

	public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		// The state is flipped before the listener is told, so it receives the new value.
		setChecked(!checked);
		if (listener != null) {
			listener.onCheckedChanged(this, checked);
		}
	}

	private void show() {
		setImageResource(checked ? R.drawable.on_btn : R.drawable.off_btn);
		setContentDescription(getResources().getString(checked ? R.string.switch_on : R.string.switch_off));
	}
}
