package com.pelbelor.yomaiclient.ui.main;

import android.content.ContentValues;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.pelbelor.common.util.IntentUtil;
import com.pelbelor.yomaiclient.R;
import com.pelbelor.yomaiclient.database.SQLiteHelper;
import com.pelbelor.yomaiclient.service.AppController;
import com.pelbelor.yomaiclient.ui.BaseActivity;
import com.pelbelor.yomaiclient.ui.adapter.Searchadapter;
import com.pelbelor.yomaiclient.ui.adapter.SearchtitleAdapter;

public class SearchActivity extends BaseActivity implements View.OnClickListener {

	private ImageButton main_top_left;
	private TextView main_top_right;
	AutoCompleteTextView main_top_title;
	ExpandableListView lvsearch;

	private AppController controller;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		controller = AppController.getController(this);
		findView();
		initView();
	}

	private void findView() {
		main_top_left = (ImageButton) findViewById(R.id.main_top_left);
		main_top_title = (AutoCompleteTextView) findViewById(R.id.main_top_title);
		lvsearch = (ExpandableListView) findViewById(R.id.lvsearch);
		main_top_right = (TextView) findViewById(R.id.main_top_right);
	}

	private void initView() {
		main_top_left.setOnClickListener(this);
		// Fixed suggestion strings that SearchtitleAdapter shows with the item_match row layout as
		// the user types.
		String[] arr = { "aa", "bbb", "cccccccc", "abc", "有一个", "有一群",
				"wwwwwwww", "eeeee", "rrrr", "ttttttt", "yyyyyyy", "uuuuuu",
				"iiiiii", "ooooo", "pppppppp", "pip", "ploo", "pjjj", "kjhgg",
				"fff", "ddddd", "scd" };
		SearchtitleAdapter titleadapter = new SearchtitleAdapter(this,
				R.layout.item_match, arr);
		main_top_title.setAdapter(titleadapter);

		Searchadapter adapter = new Searchadapter(this);
		lvsearch.setAdapter(adapter);
		// A null group indicator hides the expand/collapse arrow on every group.
		lvsearch.setGroupIndicator(null);
		// The count is read once, right after setAdapter while every group is still collapsed, so
		// it equals the number of groups. Expanding a group changes getCount, which is why the
		// value is not read again inside the loop.
		int groupcount=lvsearch.getCount();
		for(int i=0;i<groupcount;i++){
			lvsearch.expandGroup(i);
		}
		main_top_right.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.main_top_left:
			finish();
			IntentUtil.popFromLeft(SearchActivity.this);
			break;
		case R.id.main_top_right:
			
			// finish only marks the activity as finishing, so savekey and the launch below still
			// run in this call.
			finish();
			savekey();
			if (main_top_title.getText().toString().indexOf("http://") >= 0|| main_top_title.getText().toString().indexOf("https://") >= 0) {
				Bundle bundle = new Bundle();		
				bundle.putString("url", main_top_title.getText().toString().trim());
				Log.e("Alex","得到网址："+ main_top_title.getText().toString());
				IntentUtil
				.intent(this, bundle, WebDetailActivity.class, false);
			} else if (main_top_title.getText().toString().indexOf("www.") >= 0||main_top_title.getText().toString().indexOf(".com") >= 0||main_top_title.getText().toString().indexOf(".cn") >= 0) {
				Bundle bundle = new Bundle();
				bundle.putString("url", "http://"+ main_top_title.getText().toString().trim());
				Log.e("Alex","得到网址："+ main_top_title.getText().toString());
				IntentUtil
				.intent(this, bundle, WebDetailActivity.class, false);
			} else {
				// Any other text becomes a search keyword. It is percent-escaped as typed, without
				// trimming, as the history rows do.
				Bundle bundle = new Bundle();
				// For example, "a b" becomes keyword=a%20b, because Uri.encode escapes the space.
				bundle.putString(
						"url",
						"http://wap.sogou.com/web/sl?keyword="
								+ Uri.encode(main_top_title.getText().toString())
								+ "&bid= sogou-waps-BID_PLACEHOLDER");
				IntentUtil
						.intent(this, bundle, WebDetailActivity.class, false);
			}
			break;
		}
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			}
		};
	};
	/**
	 * Runs before the URL branches, so every submitted text is recorded, whether it is a URL or a
	 * keyword. It is stored untrimmed and inserted again on each tap.
	 */
	public void savekey() {
		SQLiteHelper sqlHelper = new SQLiteHelper(this);
		ContentValues cv=new ContentValues();
		cv.put("searchname",main_top_title.getText().toString());
		sqlHelper.insert("t_searchhistory",cv);
		if (sqlHelper != null)
			sqlHelper.close();
	}
}
