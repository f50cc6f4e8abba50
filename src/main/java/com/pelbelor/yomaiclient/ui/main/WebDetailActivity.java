/*
 * Hosts a WebView browser screen that opens the address passed in the "url" extra, shows it in the
 * top text field, and keeps a slide-up menu panel for favourites, history, no-trace mode, settings
 * and sharing. onCreate builds the two panel animations and looks up the views in findView, then
 * initView wires the listeners and starts the first load, so findView must run first. The fields
 * url and webtitle are shared state: the WebView clients update them as pages and titles arrive,
 * and the favourite and history helpers write them into SQLite tables. History rows are written
 * only while the application-wide no-trace flag, which SettingActivity also toggles, is off.
 */
package com.pelbelor.yomaiclient.ui.main;

import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.pelbelor.common.util.IntentUtil;
import com.pelbelor.common.util.ToastUtil;
import com.pelbelor.yomaiclient.R;
import com.pelbelor.yomaiclient.YomaiApplication;
import com.pelbelor.yomaiclient.database.SQLiteHelper;
import com.pelbelor.yomaiclient.service.AppController;
import com.pelbelor.yomaiclient.ui.BaseActivity;
import com.pelbelor.yomaiclient.ui.setting.SettingActivity;

/**
 * 浏览器窗口
 */
public class WebDetailActivity extends BaseActivity implements View.OnClickListener {
	private AppController controller;
	private EditText main_top_title;
	ImageView imgrefresh;
	ImageButton webback, webnext, webhome, webmore, btopen;
	/**
	 * The start animation slides the panel up from one parent height below into place, and the
	 * stop animation slides it back down; both run 200 ms.
	 */
	TranslateAnimation buttomstarttranslateAnimation,buttomstoptranslateAnimation;
	/**
	 * rrootsetting is the overlay whose visibility the click handlers use to tell whether the
	 * panel is open; lsetting is the panel inside it that is animated.
	 */
	RelativeLayout rrootsetting;
	LinearLayout lsetting;
	WebView web = null;
	/**
	 * url holds the address of the current page and webtitle its last received title; both start
	 * empty.
	 */
	String url = "",webtitle="";
	CheckBox rbshoucang;
	RadioButton rbhistory, rbwuhen, rbsetting, rbfenxiang;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail);
		url = getIntent().getStringExtra("url");
		controller = AppController.getController(this);
		findView();
		initView();
	}

	private void findView() {
		buttomstarttranslateAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f,
				Animation.RELATIVE_TO_PARENT, 1f, Animation.RELATIVE_TO_PARENT, 0f);
		buttomstarttranslateAnimation.setDuration(200);
		buttomstoptranslateAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f,
				Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 1f);
		buttomstoptranslateAnimation.setDuration(200);
		// The overlay is hidden only when the closing slide ends, so the panel stays visible while
		// it moves out; code that opens it must make rrootsetting visible before starting the
		// start animation.
		buttomstoptranslateAnimation.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				rrootsetting.setVisibility(View.GONE);
			}
		});
		main_top_title = (EditText) findViewById(R.id.main_top_title);
		rbshoucang=(CheckBox) findViewById(R.id.rbshoucang);
		imgrefresh = (ImageView) findViewById(R.id.imgrefresh);

		webback = (ImageButton) findViewById(R.id.webback);
		webnext = (ImageButton) findViewById(R.id.webnext);
		webhome = (ImageButton) findViewById(R.id.webhome);
		webmore = (ImageButton) findViewById(R.id.webmore);
		btopen = (ImageButton) findViewById(R.id.btopen);
		rrootsetting = (RelativeLayout) findViewById(R.id.rrootsetting);
		lsetting = (LinearLayout) findViewById(R.id.lsetting);
		web = (WebView) findViewById(R.id.web);
		rbhistory = (RadioButton) findViewById(R.id.rbhistory);
		rbwuhen = (RadioButton) findViewById(R.id.rbwuhen);
		rbsetting = (RadioButton) findViewById(R.id.rbsetting);
		rbfenxiang = (RadioButton) findViewById(R.id.rbfenxiang);
	}

	private void initView() {
		imgrefresh.setOnClickListener(this);

		webback.setOnClickListener(this);
		webnext.setOnClickListener(this);
		webhome.setOnClickListener(this);
		webmore.setOnClickListener(this);
		btopen.setOnClickListener(this);
		rrootsetting.setOnClickListener(this);
		
		WebChromeClient wvcc = new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				webtitle=title;
				// The title belongs to the page shown, so url follows it after back and forward.
				url = view.getUrl();
				// The no-trace flag is read on each title, so switching it takes effect from the
				// next title on; each call inserts a new history row without looking for an
				// existing one.
				if(!YomaiApplication.getInstance().iswuhen()){
					savehistoryweb();
				}
			}
		};
		web.setWebChromeClient(wvcc);

		WebSettings webSettings = web.getSettings();

		web.setWebViewClient(new WebViewClient() {

			// The link is loaded in this WebView and returns true. The address field changes only
			// here and on first load; url also follows each received title.
			public boolean shouldOverrideUrlLoading(WebView view,
					String requestedUrl) {
				main_top_title.setText(requestedUrl);
				view.loadUrl(requestedUrl);
				url = requestedUrl;
				return true;
			}

			public void onProgressChanged(WebView view, int progress
					)
			{
			
			
			}
		});

		webSettings.setJavaScriptEnabled(true);
		
		// Downloads are not handled in the app: the link is handed to whatever app can view it.
		// The url parameter here shadows the field, which stays unchanged.
		web.setDownloadListener(new DownloadListener() {  
	            @Override  
	            public void onDownloadStart(String url, String userAgent,  
	                    String contentDisposition, String mimetype,  
	                    long contentLength) {  
                Log.i("URL",url);  
                Uri uri = Uri.parse(url);  
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);  
                try {
                    startActivity(intent);  
                } catch (ActivityNotFoundException e) {
                    // No installed app opens this link, so the download is not started.
                }
	            }  
		});  
		// Loads the address from the intent and shows it in the field; the clients set above
		// already receive the callbacks for this first load.
		web.loadUrl(url);
		main_top_title.setText(url);
		
		
		// Checking saves a favourite row with the current title and address; unchecking deletes
		// the rows for that address.
		rbshoucang.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					savewebsite();
					Toast.makeText(WebDetailActivity.this, "已收藏页面\n"+url, 1000).show();
				}else{
					delwebsite();
					Toast.makeText(WebDetailActivity.this, "已取消收藏此页面\n"+url, 1000).show();
				}
			}
		});
		rbhistory.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					IntentUtil.intent(WebDetailActivity.this, HistoryActivity.class, false);
				}
				// Unchecking here calls this listener again with false, which only starts the
				// closing slide once more; the button thus acts as a one-shot action that can be
				// tapped again.
				rbhistory.setChecked(false);
				lsetting.startAnimation(buttomstoptranslateAnimation);
			}
		});
		// Shows the stored no-trace flag. A click listener is used because tapping a checked
		// RadioButton cannot uncheck it, so the flag is toggled in storage and the button is set
		// back from it.
		rbwuhen.setChecked(YomaiApplication.getInstance().iswuhen());
		rbwuhen.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(YomaiApplication.getInstance().iswuhen()){
					YomaiApplication.getInstance().savewuhen(false);
					ToastUtil.showToast(WebDetailActivity.this,"已关闭无痕模式", 1000);
					rbwuhen.setChecked(YomaiApplication.getInstance().iswuhen());
				}else{
					YomaiApplication.getInstance().savewuhen(true);
					ToastUtil.showToast(WebDetailActivity.this,"已开启无痕模式", 1000);
					rbwuhen.setChecked(YomaiApplication.getInstance().iswuhen());
				}
				
				lsetting.startAnimation(buttomstoptranslateAnimation);
				
			}
		});
		rbsetting.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					IntentUtil.intent(WebDetailActivity.this, SettingActivity.class, false);
				}
				rbsetting.setChecked(false);
				lsetting.startAnimation(buttomstoptranslateAnimation);
			}
		});
		// Sharing is not offered; a tap only shows a notice and closes the panel.
		rbfenxiang.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				if(isChecked){
					ToastUtil.showToast(WebDetailActivity.this,"本页面不支持分享", 1000);
				}
				rbfenxiang.setChecked(false);
				lsetting.startAnimation(buttomstoptranslateAnimation);
			}
		});

	}

	@Override
	public void onClick(View v) {
		// Every button except btopen closes an open panel before acting; btopen toggles it, making
		// the overlay visible before sliding the panel in.
		switch (v.getId()) {
		case R.id.rrootsetting:
			lsetting.startAnimation(buttomstoptranslateAnimation);
			break;
		case R.id.webback:
			if (rrootsetting.getVisibility() == View.VISIBLE) {
				lsetting.startAnimation(buttomstoptranslateAnimation);
			}

			// Back walks the WebView history; with none left, as on the first page, the screen
			// closes.
			if (web.canGoBack()) {
				web.goBack();
			} else {
				finish();
			}

			break;

		case R.id.webnext:
			if (rrootsetting.getVisibility() == View.VISIBLE) {
				lsetting.startAnimation(buttomstoptranslateAnimation);
			}
			web.goForward();
			break;
		case R.id.webhome:
			if (rrootsetting.getVisibility() == View.VISIBLE) {
				lsetting.startAnimation(buttomstoptranslateAnimation);
			}
			finish();
			break;
		case R.id.webmore:
			if (rrootsetting.getVisibility() == View.VISIBLE) {
				lsetting.startAnimation(buttomstoptranslateAnimation);
			}
			break;
		case R.id.btopen:
			if (rrootsetting.getVisibility() != View.VISIBLE) {
				rrootsetting.setVisibility(View.VISIBLE);
				lsetting.startAnimation(buttomstarttranslateAnimation);
			} else {
				lsetting.startAnimation(buttomstoptranslateAnimation);
			}

			break;
		case R.id.imgrefresh:
			if (rrootsetting.getVisibility() == View.VISIBLE) {
				lsetting.startAnimation(buttomstoptranslateAnimation);
			}
			web.reload();
			break;
		}
	}
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			default:
				break;
			}
		}
	};
	/**
	 * Stores the title in both webid and name along with the current address; time is seconds
	 * since the epoch as text, so 12,345 ms becomes "12" by integer division.
	 */
	public void savewebsite(){
		SQLiteHelper sqlHelper = new SQLiteHelper(WebDetailActivity.this);
		ContentValues cv = new ContentValues();
		cv.put("webid", 		webtitle);
		cv.put("name",			webtitle);
		cv.put("url", 			url);
		Long tsLong = System.currentTimeMillis() / 1000;
		String ts = tsLong.toString();
		cv.put("time", ts);
		sqlHelper.insert("t_webstore", cv);
		if (sqlHelper != null)
			sqlHelper.close();
		
	}
	/**
	 * Removes every favourite row whose address equals the current url, so repeated saves of one
	 * page are all removed together.
	 */
	public void delwebsite(){
		SQLiteHelper sqlHelper = new SQLiteHelper(WebDetailActivity.this);
		String[] wArgs = {url};	
		sqlHelper.delete("t_webstore", "url=?", wArgs);
		if (sqlHelper != null)
			sqlHelper.close();
		
	}
	/**
	 * Writes the same columns as savewebsite into t_webhistory; onReceivedTitle calls it after
	 * setting url to the view's address.
	 */
	public void savehistoryweb(){
		SQLiteHelper sqlHelper = new SQLiteHelper(WebDetailActivity.this);
		ContentValues cv = new ContentValues();
		cv.put("webid", 		webtitle);
		cv.put("name",			webtitle);
		cv.put("url", 			url);
		Long tsLong = System.currentTimeMillis() / 1000;
		String ts = tsLong.toString();
		cv.put("time", ts);
		sqlHelper.insert("t_webhistory", cv);
		if (sqlHelper != null)
			sqlHelper.close();
	}
}
