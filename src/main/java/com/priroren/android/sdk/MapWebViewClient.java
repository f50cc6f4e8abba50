/*
 * Keeps every link inside the map dialog's WebView by loading it there and returning true, so the
 * URL is not handed to another app.
 */
package com.priroren.android.sdk;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**地图页：链接在同一窗口中打开**/
class MapWebViewClient extends WebViewClient {
	final AdDialog dialog;

	MapWebViewClient(AdDialog dialog) {
		this.dialog = dialog;
	}

	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
