/*
 * Downloads and decodes the image at the dialog's content URL off the main thread, stores it in
 * dialog.bitmap, then sends message 1 so DialogHandler shows it.
 */
package com.priroren.android.sdk;

import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.URL;

/**加载窗口的图片(优惠券)**/
class BitmapLoaderThread extends Thread {
	final AdDialog dialog;

	BitmapLoaderThread(AdDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		try {
			InputStream in = new URL(dialog.content).openStream();
			try {
				dialog.bitmap = BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
			// Any exception skips the message, leaving the dialog without an image.
			dialog.handler.sendEmptyMessage(1);
		} catch (Exception e) {
		}
	}
}
