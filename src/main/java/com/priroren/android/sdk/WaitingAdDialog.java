/*
 * Shows a WaitingAdView full screen in a translucent, untitled dialog, using AdRequestParams.pid
 * as its slot id. The view's own listener is replaced with a WaitingAdDialogListener bound to this
 * dialog, and every dismissal, however caused, starts DialogCloseNotifier.
 */
package com.priroren.android.sdk;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**插屏广告窗口：承载WaitingAdView，关闭时通知应用**/
public class WaitingAdDialog extends Dialog {
	AdEventListener listener;

	public WaitingAdDialog(Context context) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar);
		LinearLayout root = new LinearLayout(context);
		root.setGravity(Gravity.CENTER);
		WaitingAdView adView = new WaitingAdView(context, AdRequestParams.pid);
		adView.listener = new WaitingAdDialogListener(this);
		root.addView(adView);
		// MATCH_PARENT both ways lets the centering root fill the window.
		setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				new DialogCloseNotifier(WaitingAdDialog.this).start();
			}
		});
	}

	public void SetAdeventListener(AdEventListener listener) {
		this.listener = listener;
	}
}
