/*
 * Dismisses the owning AdDialog when the close button is clicked.
 */
package com.priroren.android.sdk;

import android.view.View;

/**窗口的关闭按钮**/
class CloseClickListener implements View.OnClickListener {
	final AdDialog dialog;

	CloseClickListener(AdDialog dialog) {
		this.dialog = dialog;
	}

	public void onClick(View v) {
		dialog.dismiss();
	}
}
