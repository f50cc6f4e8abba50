/*
 * Writes a bitmap to a fixed PNG file in a temporary folder and returns a file Uri for it.
 * getBitmapUri picks the folder with getTempPath, saves through saveBitmapToFile, then recycles
 * the bitmap, so callers must not draw it again. A null bitmap or context returns null and leaves
 * the bitmap untouched.
 */
package com.zalrevio.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtil {

	public static Uri getBitmapUri(Bitmap bitmap, Context context) throws IOException{
		Uri uri=null;
		if(bitmap!=null&&context!=null){
			uri=Uri.fromFile(saveBitmapToFile(bitmap,getTempPath(context)));
			bitmap.recycle();
		}
		return uri;
	}
	
	/**
	 * 获得缓存图片的地址
	 * @param context
	 * @return
	 */
	private static String getTempPath(Context context){
		String path="";
		// When external storage is not mounted, the app-private mediaFiles directory is used;
		// otherwise a folder under external storage is used, created if missing.
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			path=context.getDir("mediaFiles",Context.MODE_PRIVATE).getPath();
		} else {
			path =Environment.getExternalStorageDirectory()
					.getPath()+"/weather2345/temp";
			File file = new File(path);
			if (!file.exists()) {
				file.mkdirs();
			}
		
		}	
		return path;
	}
		
	public static File saveBitmapToFile(Bitmap mBitmap,String path) throws IOException {
		File file=null;
		if(null!=mBitmap&&null!=path){
			// The name is always the same, so each call overwrites the previous image; PNG is
			// lossless, so the quality value 100 is ignored.
			file = new File(path + "/"+"tempfile.png");
			if (!file.exists()) {
				file.createNewFile();
			}
			FileOutputStream fOut;
			try {
				fOut = new FileOutputStream(file);
				mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
				fOut.flush();
				try {
					fOut.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
		return file;
	}
	
}
