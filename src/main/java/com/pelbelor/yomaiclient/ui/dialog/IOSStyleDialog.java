/*
 * Wraps a Dialog that the constructor builds and shows at once; the setters then fill in the
 * title, the message and the button texts with their click handlers. Because the dialog cannot be
 * cancelled, the button listeners must call closeDialog or it stays on screen.
 */
package com.pelbelor.yomaiclient.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pelbelor.yomaiclient.R;

/**
 * 提示框：1个或2个按钮，创建后即显示，只能由按钮关闭
 */
public class IOSStyleDialog {
	private final Dialog dialog;

	public IOSStyleDialog(Context context, int buttons) {
		dialog = new Dialog(context, R.style.add_dialog);
		// A value of 1 selects the one-button layout; any other value, such as 2 or 0, selects the
		// two-button layout.
		dialog.setContentView(buttons == 1 ? R.layout.dialog_self_title_one : R.layout.dialog_self_title_two);
		dialog.setCancelable(false);
		dialog.show();
	}

	public void setmTitle(String title) {
		((TextView) dialog.findViewById(R.id.tv_dialog_title)).setText(title);
	}

	public void setMessage(String message) {
		((TextView) dialog.findViewById(R.id.tv_dialog_message)).setText(message);
	}

	public void setLeft(String text, View.OnClickListener listener) {
		// setLeft and setRight find their buttons only in the two-button layout, and setOne only
		// in the one-button layout; the wrong pairing makes findViewById return null, so setText
		// fails.
		setButton(R.id.bt_dialog_no_title_left, text, listener);
	}

	public void setRight(String text, View.OnClickListener listener) {
		setButton(R.id.bt_dialog_no_title_right, text, listener);
	}

	public void setOne(String text, View.OnClickListener listener) {
		setButton(R.id.bt_dialog_one, text, listener);
	}

	private void setButton(int id, String text, View.OnClickListener listener) {
		Button button = (Button) dialog.findViewById(id);
		button.setText(text);
		button.setOnClickListener(listener);
	}

	public void closeDialog() {
		dialog.dismiss();
	}
}
