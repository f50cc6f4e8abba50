/*
 * Relays ad events to a HeadAdDialog's listener: each callback starts a short thread that forwards
 * the event. Click, close and display failure also dismiss the dialog, while display success
 * leaves it showing.
 */
package com.priroren.android.sdk;

class AdEventDispatcher implements AdEventListener {
	final HeadAdDialog dialog;

	AdEventDispatcher(HeadAdDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClickAd() {
		new ClickAdThread(this).start();
		if (dialog != null)
			dialog.dismiss();
	}

	@Override
	public void onCloseAd() {
		new CloseAdThread(this).start();
		if (dialog != null)
			dialog.dismiss();
	}

	@Override
	public void onDisplayAdfail() {
		new DisplayAdFailThread(this).start();
		if (dialog != null)
			dialog.dismiss();
	}

	@Override
	public void onDisplayAdsuccess(int adWidth, int adHeight) {
		new DisplayAdSuccessThread(this, adWidth, adHeight).start();

	}
}
