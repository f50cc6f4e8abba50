/*
 * Writes a bitmap as a PNG into a coupon folder at the root of external storage. It returns false
 * for a null bitmap or any I/O failure.
 */
package com.priroren.android.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

class StorageUtils {
	/** Saves the bitmap as name.png in the SD card's coupon folder. */
	static boolean saveBitmap(Context context, Bitmap bitmap, String name) {
		if (bitmap == null)
			return false;
		File dir = new File(Environment.getExternalStorageDirectory(), "优惠劵");
		dir.mkdirs();
		try {
			// An existing file with the same name is overwritten.
			FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"));
			try {
				// PNG is lossless, so the quality value 100 has no effect. The result is
				// compress's own success flag.
				return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			} finally {
				out.close();
			}
		} catch (Exception e) {
			return false;
		}
	}
}
