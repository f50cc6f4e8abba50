/*
 * Keeps one process-wide LRU memory cache of Bitmaps. Its limit, counted in kilobytes, is one
 * eighth of the maximum heap. getImage looks up the key userid_pictureid and, on a miss, downloads
 * the URL on the calling thread. It then writes a quality-30 compressed copy under
 * Config.IMAGEPATH and stores the bitmap in the cache. BitmapWorkerTask repeats that download,
 * save and cache path inside an AsyncTask, sharing the enclosing instance's cache.
 */
package com.pelbelor.common.util;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v4.util.LruCache;

import com.pelbelor.yomaiclient.ui.view.AllowNetworkOnThread;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * 图片加载类
 */
public class ImageLoader {
	private static ImageLoader imageloader = null;
	private LruCache<String, Bitmap> mMemoryCache;

	/**
	 * Heap size and the sizeOf result are both in kilobytes, so the units match. For example, a 64
	 * MB heap gives 65536 KB and a cacheSize of 8192 KB, while a 1000x1000 ARGB_8888 bitmap of
	 * 4,000,000 bytes counts as 3906.
	 */
	private ImageLoader() {
		// 获取应用程序最大可用内存
		int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
		// 设置图片缓存大小为程序最大可用内存的1/8
		int cacheSize = maxMemory / 8;
		mMemoryCache = new LruCache<String, Bitmap>(cacheSize) {
			@SuppressLint("NewApi")
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				return bitmap.getByteCount() / 1024;
			}
		};
	}

	/**
	 * Creates the instance on the first call; every later call returns that same instance and
	 * cache.
	 */
	public static ImageLoader getInstance() {
		if (imageloader == null) {
			imageloader = new ImageLoader();
		}
		return imageloader;
	}

	/**
	 * The first bitmap stored for a key is kept, and a later one for the same key is ignored.
	 */
	public void addBitmapToMemoryCache(String key, Bitmap bitmap) {
		if (getBitmapFromMemCache(key) == null) {
			mMemoryCache.put(key, bitmap);
		}
	}

	public Bitmap getBitmapFromMemCache(String key) {
		return mMemoryCache.get(key);
	}

	/**
	 * For userid "7" and pictureid "12", the cache key is "7_12". A hit returns immediately;
	 * otherwise the image is fetched, saved and cached, then read back from the cache.
	 */
	public Bitmap getImage(String Url, String userid, String pictureid) {
		Bitmap bitmap = getBitmapFromMemCache(String.valueOf(userid + "_"
				+ pictureid));
		if (bitmap == null) {
			new AllowNetworkOnThread();
			try {
				Drawable drawable =null;
				
					try (InputStream in = new URL(Url).openStream()) {
						drawable = Drawable.createFromStream(in, "image.png");
					}
					if (drawable == null) {
						return null;
					}
					BitmapDrawable bd = (BitmapDrawable) drawable;
					bitmap = bd.getBitmap();
					if (bitmap == null) {
						return null;
					}
					// 保存图片
					int count = Url.split("\\.").length;
					if (count > 0) {
						File file = new File(Config.IMAGEPATH + userid + "_"
								+ pictureid + "." + Url.split("\\.")[count - 1]);
						boolean sdcardExist = Environment
								.getExternalStorageState().equals(
										android.os.Environment.MEDIA_MOUNTED);
						if (sdcardExist) {
							File imgpath = new File(Config.DOWNLOADPATH);
							File AD = new File(Config.IMAGEPATH);
							if (imgpath != null && !imgpath.exists()) {
								imgpath.mkdir();
							}
							if (AD != null && !AD.exists()) {
								AD.mkdir();
							}
							if (file != null && !file.exists()) {
								file.createNewFile();
							}
						}
						try (BufferedOutputStream bos = new BufferedOutputStream(
								new FileOutputStream(file))) {
							// Only an extension of exactly "png" or "PNG" is written as PNG; any
							// other extension is JPEG at quality 30.
							if (Url.split("\\.")[count - 1].equals("png")
									|| Url.split("\\.")[count - 1].equals("PNG")) {
								bitmap.compress(Bitmap.CompressFormat.PNG, 30, bos);
							} else {
								bitmap.compress(Bitmap.CompressFormat.JPEG, 30, bos);
							}
							bos.flush();
						}
					}
			

			} catch (IOException e) {
			}
			// An IOException during the save still leaves the downloaded bitmap set, so it is
			// cached anyway.
			if (bitmap != null) {
				addBitmapToMemoryCache(String.valueOf(userid + "_" + pictureid),
						bitmap);
			}
			bitmap = getBitmapFromMemCache(String.valueOf(userid + "_"
					+ pictureid));
		}
		return bitmap;
	}

	class BitmapWorkerTask extends AsyncTask<String, Void, Bitmap> {

		/**
		 * params[0] is the image URL and params[1] is used as both the saved file's base name and
		 * the cache key, with no userid_pictureid joining as in getImage.
		 */
		@Override
		protected Bitmap doInBackground(String... params) {
			Bitmap bitmap = null;
			new AllowNetworkOnThread();
			try {
				Drawable drawable;
				try (InputStream in = new URL(params[0]).openStream()) {
					drawable = Drawable.createFromStream(in, "image.png");
				}
				if (drawable == null) {
					return null;
				}
				BitmapDrawable bd = (BitmapDrawable) drawable;
				bitmap = bd.getBitmap();
				if (bitmap == null) {
					return null;
				}
				// 保存图片
				int count = params[0].split("\\.").length;
				if (count > 0) {
					File file = new File(Config.IMAGEPATH + params[1] + "."
							+ params[0].split("\\.")[count - 1]);
					boolean sdcardExist = Environment.getExternalStorageState()
							.equals(android.os.Environment.MEDIA_MOUNTED);
					if (sdcardExist) {
						File imgpath = new File(Config.DOWNLOADPATH);
						File AD = new File(Config.IMAGEPATH);
						if (imgpath != null && !imgpath.exists()) {
							imgpath.mkdir();
						}
						if (AD != null && !AD.exists()) {
							AD.mkdir();
						}
						if (file != null && !file.exists()) {
							file.createNewFile();
						}
					}
					try (BufferedOutputStream bos = new BufferedOutputStream(
							new FileOutputStream(file))) {
						if (params[0].split("\\.")[count - 1].equals("png")
								|| params[0].split("\\.")[count - 1].equals("PNG")) {
							bitmap.compress(Bitmap.CompressFormat.PNG, 30, bos);
						} else {
							bitmap.compress(Bitmap.CompressFormat.JPEG, 30, bos);
						}
						bos.flush();
					}
				}
			} catch (IOException e) {
			}

			if (bitmap != null) {
				addBitmapToMemoryCache(String.valueOf(params[1]), bitmap);
			}
			return bitmap;
		}

	}

}
