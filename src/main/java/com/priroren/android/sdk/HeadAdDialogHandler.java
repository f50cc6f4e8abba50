/*
 * Shows the HeadAdDialog on the handler's thread when message 1 arrives, unless shouldShow is
 * false, and ignores all other codes.
 */
package com.priroren.android.sdk;

import android.os.Handler;
import android.os.Message;

class HeadAdDialogHandler extends Handler {
	final HeadAdDialog dialog;

	HeadAdDialogHandler(HeadAdDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			if (dialog != null && dialog.shouldShow) {
				dialog.show();
			}
			break;
		}
	}
}
