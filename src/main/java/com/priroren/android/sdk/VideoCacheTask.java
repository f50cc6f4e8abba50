/*
 * Caches a video ad's file on external storage on a background thread. When storage is mounted it
 * creates the root and video directories, builds a file name from the prefix, suffix and the URL's
 * extension, refuses paths that resolve outside the video directory, and has
 * VideoAdView.cacheVideo write the file; an incomplete file is deleted.
 */
package com.priroren.android.sdk;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

class VideoCacheTask extends Thread
{
	private final String url;
	private final String namePrefix;
	private final String suffix;

	final VideoAdView adView;
	
	VideoCacheTask(VideoAdView adView, String url, String namePrefix, String suffix)
	{
		this.adView = adView;
		this.url = url;
		this.namePrefix = namePrefix;
		this.suffix = suffix;
	}
	
	@Override
	public void run()
	{
		// Counts the dot-separated pieces; the last one becomes the extension, e.g. "h/v/clip.mp4"
		// gives "mp4". A URL made only of dots splits to an empty array, which the check below
		// skips.
		int dot = url.split("\\.").length;
		
		if(dot > 0)
		{
			if(Environment.getExternalStorageState().equals("mounted"))
			{
				File rootDirFile = new File(adView.rootDir);
				File videoDirFile = new File(adView.videoDir);
				
				// rootDir is made first because mkdir creates a single level; the order matters
				// when videoDir sits inside rootDir.
				if(!rootDirFile.exists())
					rootDirFile.mkdir();
				if(!videoDirFile.exists())
					videoDirFile.mkdir();
				
				// videoDir is joined with no separator, so it is expected to end with one; e.g.
				// prefix "ad", suffix "3" and a ".mp4" URL give "ad_3.mp4".
				String videoPath = adView.videoDir + namePrefix + "_" + suffix + "." + url.split("\\.")[dot-1];
				
				// The name parts come from the URL and callers and may hold separators or "..", so
				// the resolved path is checked before anything is written.
				if(!isInsideDir(adView.videoDir, videoPath))
					return;
				
				int cacheResult = adView.cacheVideo(videoPath);
				
				// Any result other than 1 leaves a partial file, which is removed.
				if(cacheResult != 1)
				{
					File tmpFile = new File(videoPath);
					tmpFile.delete();//删除未下载完整的文件
				}
			}
		}
	}
	
	/**
	 * Compares canonical paths, so ".." and symbolic links are resolved first; the trailing
	 * separator keeps "/a/video" from accepting "/a/videos/x". An IOException while resolving
	 * counts as outside.
	 */
	private static boolean isInsideDir(String dir, String path)
	{
		try
		{
			String base = new File(dir).getCanonicalPath();
			String target = new File(path).getCanonicalPath();
			String prefix = base.endsWith(File.separator) ? base : base + File.separator;
			return target.startsWith(prefix);
		}
		catch(IOException e)
		{
			return false;
		}
	}
}
