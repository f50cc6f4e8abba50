/*
 * Home tab: the title bar opens search, the right button opens weather, and the WebView shows
 * Config.HOME_URL through TuijianFragment.showPage. The fragment registers with its host as the
 * bottom-bar listener, so the bar's first button steps back in the WebView's history.
 */
package com.pelbelor.yomaiclient.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.pelbelor.common.util.Config;
import com.pelbelor.common.util.IntentUtil;
import com.pelbelor.common.util.ViewEventListener;
import com.pelbelor.yomaiclient.R;
import com.pelbelor.yomaiclient.ui.MainFragmentActivity;
import com.pelbelor.yomaiclient.ui.main.SearchActivity;
import com.pelbelor.yomaiclient.ui.main.WeatherActivity;

/**
 * 首页：搜索栏、天气入口和首页网页；底栏"后退"在网页中后退
 */
public class WebFragment extends Fragment implements ViewEventListener {
	private WebView web;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.main_web, container, false);
		view.findViewById(R.id.main_top_title).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IntentUtil.intent(getActivity(), SearchActivity.class);
			}
		});
		view.findViewById(R.id.main_top_right).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IntentUtil.intent(getActivity(), WeatherActivity.class);
			}
		});
		web = (WebView) view.findViewById(R.id.web);
		TuijianFragment.showPage(web, Config.HOME_URL);
		((MainFragmentActivity) getActivity()).setListener(this);
		return view;
	}

	@Override
	public void onClicked(int btnInex) {
		// Index 0 goes back only when there is history to go back to; other indexes are ignored.
		if (btnInex == 0 && web.canGoBack()) {
			web.goBack();
		}
	}
}
