/*
 * Interstitial ad view: the constructor starts AdLoadTask, and the loaded ad info, image and
 * widgets are kept in package fields that WaitingAdViewHandler and the Waiting click listeners
 * read and write. posX, posY and scale are passed on to AdDialog by the map listener. loadImage
 * fetches a drawable over HTTP, and closeAd hides the view and tells the listener.
 */
package com.priroren.android.sdk;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**插屏广告视图：加载广告后由WaitingAdViewHandler搭建**/
class WaitingAdView extends RelativeLayout {
	final Handler handler = new WaitingAdViewHandler(this);
	final Context context;
	final float density;
	final String slotId;
	WaitingAdInfo adInfo;
	boolean loaded;
	Drawable imageDrawable;
	RelativeLayout contentLayout;
	AdMenuView menuView;
	IconTextView distanceView;
	Button callButton;
	Button couponButton;
	Button closeButton;
	Button installButton;
	ImageView imageView;
	AdEventListener listener;
	float scale;
	float posX;
	float posY;

	WaitingAdView(Context context, String slotId) {
		super(context);
		this.context = context;
		this.slotId = slotId;
		density = context.getResources().getDisplayMetrics().density;
		new AdLoadTask(this).start();
	}

	/** Loads the ad image; null when it can't be had. */
	Drawable loadIcon(String url, String adId, String advertiserId) {
		return loadImage(context, url);
	}

	static Drawable loadImage(Context context, String url) {
		try {
			// Connect and read time out after 20 seconds each; any failure, including a malformed
			// URL, ends in null.
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(20000);
			conn.setReadTimeout(20000);
			InputStream in = conn.getInputStream();
			try {
				// decodeStream returns null for data it cannot decode, so the drawable can wrap a
				// null bitmap, which is why the close listener checks it.
				return new BitmapDrawable(context.getResources(), BitmapFactory.decodeStream(in));
			} finally {
				in.close();
			}
		} catch (Exception e) {
			return null;
		}
	}

	/** Hides the ad and ends it. */
	void closeAd() {
		setVisibility(View.GONE);
		if (listener != null)
			listener.onCloseAd();
	}
}
