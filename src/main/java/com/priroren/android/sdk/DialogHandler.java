/*
 * Runs on the main looper so the bitmap loaded by BitmapLoaderThread is set on the UI thread. Any
 * message triggers it, and nothing happens until both the image view and the bitmap exist.
 */
package com.priroren.android.sdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**图片加载完成后显示在窗口中**/
class DialogHandler extends Handler {
	final AdDialog dialog;

	DialogHandler(AdDialog dialog) {
		super(Looper.getMainLooper());
		this.dialog = dialog;
	}

	@Override
	public void handleMessage(Message msg) {
		if (dialog.imageView != null && dialog.bitmap != null)
			dialog.imageView.setImageBitmap(dialog.bitmap);
	}
}
