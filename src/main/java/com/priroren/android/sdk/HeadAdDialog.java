/*
 * Builds a full-screen dialog without a title bar around a HeadAdView. The view's ad events go to
 * an AdEventDispatcher and its timing events to a HeadAdTimeListener, each given this dialog.
 * setAdEventListener can be called after construction because the listener is only kept in a
 * field.
 */
package com.priroren.android.sdk;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;

/**开屏广告窗口：广告显示后自行弹出，5秒后关闭**/
public class HeadAdDialog extends Dialog {
	final Handler handler = new HeadAdDialogHandler(this);
	boolean shouldShow = true;
	AdEventListener listener;

	public HeadAdDialog(Context context, String adSlot) {
		super(context, android.R.style.Theme_NoTitleBar_Fullscreen);
		HeadAdView view = new HeadAdView(context, adSlot);
		view.listener = new AdEventDispatcher(this);
		view.timeListener = new HeadAdTimeListener(this);
		setContentView(view);
	}

	public void setAdEventListener(AdEventListener listener) {
		this.listener = listener;
	}
}
