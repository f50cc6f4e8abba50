/*
 * Ties the ad countdown to a HeadAdDialog: start posts message 1 so the dialog shows on its
 * handler's thread, and time-over dismisses it.
 */
package com.priroren.android.sdk;

class HeadAdTimeListener implements HeadAdCountdownListener {
	final HeadAdDialog dialog;

	HeadAdTimeListener(HeadAdDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void ontimeover() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	@Override
	public void ontimestart() {
		dialog.handler.sendEmptyMessage(1);
	}
}
