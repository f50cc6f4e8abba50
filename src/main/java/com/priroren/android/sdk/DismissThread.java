/*
 * Calls onCloseAd on a separate thread, and only when the dialog has a listener.
 */
package com.priroren.android.sdk;

/**窗口关闭后通知监听者**/
class DismissThread extends Thread {
	final AdDialog dialog;

	DismissThread(AdDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		if (dialog.listener != null)
			dialog.listener.onCloseAd();
	}
}
