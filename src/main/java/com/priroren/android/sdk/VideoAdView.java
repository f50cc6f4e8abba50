/*
 * Fetches a video ad on a background thread as soon as the view is built, then hands the ad to
 * VideoCacheTask; cacheVideo copies the video to a file and posts playback to the UI thread. A
 * null fetch result reports onDisplayAdfail and ends the flow, so adInfo stays null and clicks do
 * nothing. Once an ad is held, a click starts AdDownloadStarter. The listener is read only when
 * the fetch fails or playback starts, so it must be set before then to hear either outcome.
 */
package com.priroren.android.sdk;

import android.content.Context;
import android.os.Environment;
import android.widget.FrameLayout;
import android.widget.VideoView;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

/**视频广告：缓存视频后播放，点击下载应用**/
public class VideoAdView extends FrameLayout {
	final Context context;
	final String channelId;
	AdEventListener listener;
	VideoAdResult adInfo;
	float posX, posY, scale;
	final String rootDir = Environment.getExternalStorageDirectory() + "/priroren/";
	final String videoDir = rootDir + "video/";
	private final VideoView videoView;

	public VideoAdView(Context context, String channelId) {
		super(context);
		this.context = context;
		this.channelId = channelId;
		videoView = new VideoView(context);
		addView(videoView);
		new Thread() {
			public void run() {
				adInfo = AdRequestClient.getInstance().fetchVideoAd(VideoAdView.this.context, VideoAdView.this.channelId, getWidth(), getHeight());
				if (adInfo == null) {
					if (listener != null)
						listener.onDisplayAdfail();
					return;
				}
				new VideoCacheTask(VideoAdView.this, adInfo.videoUrl, adInfo.getShareFlag(), VideoAdView.this.channelId).start();
			}
		}.start();
		setOnClickListener(new OnClickListener() {
			public void onClick(android.view.View v) {
				if (adInfo != null)
					new AdDownloadStarter(VideoAdView.this).start();
			}
		});
	}

	public void setAdEventListener(AdEventListener listener) {
		this.listener = listener;
	}

	/** Downloads the video to path and plays it; 1 on success. */
	int cacheVideo(final String path) {
		// Any exception while opening, copying or closing returns 0, and neither playback nor the
		// success callback happens.
		try {
			InputStream in = new URL(adInfo.videoUrl).openStream();
			FileOutputStream out = new FileOutputStream(path);
			try {
				byte[] buf = new byte[8192];
				// Copies in 8 KB chunks until read returns -1 at the end of the stream.
				for (int n; (n = in.read(buf)) != -1;)
					out.write(buf, 0, n);
			} finally {
				in.close();
				out.close();
			}
		} catch (Exception e) {
			return 0;
		}
		// This method does blocking network I/O off the UI thread, while VideoView and the
		// listener callback must run on it, hence post.
		post(new Runnable() {
			public void run() {
				videoView.setVideoPath(path);
				videoView.start();
				if (listener != null)
					listener.onDisplayAdsuccess(getWidth(), getHeight());
			}
		});
		return 1;
	}
}
