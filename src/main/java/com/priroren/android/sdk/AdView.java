/*
 * A banner that fetches a BannerAd on a background thread and passes the result to a main-looper
 * handler. The handler either adds a new item view to the flipper or reports failure on another
 * thread. Every fetch schedules the next one on a fresh Timer: 60 seconds after a success, 30
 * after a failure. The constructor starts the first fetch, and messages 11 and 16 trigger later
 * ones. adData is written by the loading thread and read by the handler and the click listeners.
 */
package com.priroren.android.sdk;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ViewFlipper;

import java.util.Timer;

/**横幅广告：加载广告条目，定时刷新，失败后重试**/
public class AdView extends FrameLayout {
	/** The planId and target of the item whose download is pending. */
	static class PendingDownload {
		String planId;
		String target;
	}

	Context context;
	AdEventListener listener;
	final Handler handler;
	ViewFlipper viewFlipper;
	ViewFlipper animator;
	String planId, action, content, target, type, source = "0000";
	float posX, posY, scale;
	View closeButton;
	boolean showCloseButton = true;
	final PendingDownload downloadInfo = new PendingDownload();
	BannerAd adData;

	public AdView(Context context, String slotId) {
		super(context);
		this.context = context;
		this.type = slotId;
		// One ViewFlipper serves as both viewFlipper and animator, and each new item fades in over
		// 500 ms.
		viewFlipper = animator = new ViewFlipper(context);
		Animation in = new AlphaAnimation(0f, 1f);
		in.setDuration(500);
		in.setAnimationListener(new AdAnimationListener(this));
		viewFlipper.setInAnimation(in);
		viewFlipper.setOnClickListener(new AdActionClickListener(this));
		addView(viewFlipper);
		closeButton = new Button(context);
		((Button) closeButton).setText("下载");
		closeButton.setVisibility(View.GONE);
		addView(closeButton, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.CENTER_VERTICAL));
		// The handler is bound to the main looper so show() touches views on the UI thread even
		// though messages come from the loading thread. Messages with any other what value are
		// ignored.
		handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 16 || msg.what == 11)
					load();
				else if (msg.what == 2)
					show();
				else if (msg.what == 4)
					new AdViewDisplayFailNotifier(AdView.this).start();
			}
		};
		load();
	}

	public void setAdEventListener(AdEventListener listener) {
		this.listener = listener;
	}

	void load() {
		new Thread() {
			public void run() {
				adData = AdRequestClient.getInstance().fetchBannerAd(context, type);
				// Message 2 runs show() with the fetched ad and message 4 reports failure; the
				// message is sent before the next fetch is scheduled.
				handler.sendEmptyMessage(adData == null ? 4 : 2);
				schedule(adData == null ? new AdRetryTask(AdView.this) : new AdRefreshTask(AdView.this), adData == null ? 30000 : 60000);
			}
		}.start();
	}

	private void schedule(java.util.TimerTask task, long delay) {
		Timer timer = new Timer();
		timer.schedule(task, delay);
		// Each fetch creates its own Timer and adds it to AdManager's timers list, which is where
		// the pending refreshes can be reached.
		AdManager.getInstance().timers.add(timer);
	}

	private void show() {
		// Action 5 gives a coupon item and 3 or 4 a phone-or-map item. Anything else, including
		// the default "1", gives a web-or-download item.
		AdItemView item = "5".equals(adData.action) ? new AdItemViewC(context, this, adData)
				: "3".equals(adData.action) || "4".equals(adData.action) ? new AdItemViewB(context, this, adData)
				: new AdItemViewA(context, this, adData);
		item.setOnLongClickListener(new View.OnLongClickListener() {
			public boolean onLongClick(View v) {
				new AdDetailClickListener(AdView.this).onClick(v);
				return true;
			}
		});
		viewFlipper.addView(item);
		viewFlipper.showNext();
		// The listener gets this view's current size, which is 0 by 0 before the first layout
		// pass.
		if (listener != null)
			listener.onDisplayAdsuccess(getWidth(), getHeight());
	}

	void openUrl(String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// NEW_TASK lets the activity start from a context that may not be an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/** A rounded button face. */
	static Bitmap createRoundedBitmap(int width, int height, int radius) {
		// Fills a width-by-height ARGB_8888 bitmap with an opaque orange, anti-aliased rounded
		// rectangle; the pixels outside the corner curves stay transparent.
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(0xffff6600);
		new Canvas(bitmap).drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
		return bitmap;
	}
}
