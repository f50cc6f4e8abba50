/*
 * Button listener for an AdDialog that asks the dialog to install the APK named by the target
 * given at construction.
 */
package com.priroren.android.sdk;

import android.view.View;

class DialogButtonListener implements View.OnClickListener {
	private final String target;
	final AdDialog popup;

	DialogButtonListener(AdDialog popup, String target) {
		this.popup = popup;
		this.target = target;
	}

	@Override
	public void onClick(View v) {
		popup.installApk(target);

		AdRequestParams.isRealDevice(popup.context);
	}
}
