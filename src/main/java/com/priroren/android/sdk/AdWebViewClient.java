/*
 * Keeps every link a page follows inside the same WebView: each URL is loaded into that view, and
 * returning true tells the WebView the load is already handled.
 */
package com.priroren.android.sdk;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**处理浏览器视图响应的实现类**/
class AdWebViewClient extends WebViewClient
{
	final AdDialog dialog;
	
	AdWebViewClient(AdDialog dialog)
	{
		this.dialog = dialog;
	}
	
	public boolean shouldOverrideUrlLoading(WebView view, String url)
	{
		view.loadUrl(url);
		return true;
	}
}
