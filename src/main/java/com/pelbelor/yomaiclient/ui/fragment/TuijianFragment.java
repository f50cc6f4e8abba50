/*
 * Recommendation tab: a WebView loads Config.TUIJIAN_URL with JavaScript on. WebFragment also uses
 * showPage, which makes every link open in WebDetailActivity with the address passed under the
 * "url" extra.
 */
package com.pelbelor.yomaiclient.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelbelor.common.util.Config;
import com.pelbelor.common.util.IntentUtil;
import com.pelbelor.yomaiclient.R;
import com.pelbelor.yomaiclient.ui.main.WebDetailActivity;

/**
 * 推荐页：推荐网页，链接在浏览器中打开
 */
public class TuijianFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.main_tuijian, container, false);
		showPage((WebView) view.findViewById(R.id.web), Config.TUIJIAN_URL);
		return view;
	}

	/** 加载页面，页面里的链接交给浏览器界面 */
	static void showPage(WebView web, String url) {
		web.getSettings().setJavaScriptEnabled(true);
		web.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String link) {
				Bundle bundle = new Bundle();
				bundle.putString("url", link);
				IntentUtil.intent(view.getContext(), bundle, WebDetailActivity.class, false);
				// Returning true cancels the load in this WebView, so it stays on its page and
				// each followed link becomes a new screen.
				return true;
			}
		});
		// shouldOverrideUrlLoading is not consulted for this first loadUrl, so the given page
		// still loads here.
		web.loadUrl(url);
	}
}
