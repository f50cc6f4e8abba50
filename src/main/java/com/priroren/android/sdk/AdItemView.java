/*
 * Text view showing one banner ad's shortcut name; its getters read from the BannerAd. reportClick
 * sends the click report from a new thread, with the parent AdView's slot type, position and
 * scale.
 */
package com.priroren.android.sdk;

import android.content.Context;
import android.widget.TextView;

/**横幅广告的一个条目**/
class AdItemView extends TextView {
	final AdView adView;
	final BannerAd ad;

	AdItemView(Context context, AdView adView, BannerAd ad) {
		super(context);
		this.adView = adView;
		this.ad = ad;
		setText(ad.getShortcutName());
	}

	String getUrl() { return ad.getContent(); }
	String getTitle() { return ad.getShortcutName(); }
	String getPlanId() { return ad.getPlanId(); }
	String getAction() { return ad.action; }
	String getTarget() { return ad.getTarget(); }

	void reportClick() {
		new Thread() {
			public void run() {
				// Runs off the UI thread, so the tap handler does not block on the network.
				AdRequestClient.getInstance().reportClick(adView.context, getPlanId(), getTarget(), "0", adView.type, adView.posX, adView.posY, adView.scale, ad.getReportTag());
			}
		}.start();
	}
}
