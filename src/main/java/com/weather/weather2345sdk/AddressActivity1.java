/*
 * Lets the user pick a weather city and hands the choice to WeatherSDKMainActivity. onCreate calls
 * initViews first, which binds the views and creates the main-thread handler that every worker
 * thread below posts its UI work to. It then fills a fixed hot-city grid and a collator-sorted
 * province grid from DbUtils, and wires a search box whose matches are queried off the main thread
 * and shown as colored HTML rows. Tapping a match, or confirming a located city, writes the area
 * id into the shared Common singleton and restarts the main activity with CLEAR_TOP. When the
 * need_alarm extra is true, an IP lookup through GetData runs on entry and a confirm dialog comes
 * before the switch.
 */
package com.weather.weather2345sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrevio.adapters.CityAdapter;
import com.zalrevio.adapters.HotCityAdapter;
import com.zalrevio.classes.Area;
import com.zalrevio.classes.GetData;
import com.zalrevio.common.Common;
import com.zalrevio.custom_widget.CustomGridView;
import com.zalrevio.custom_widget.CustomListView;
import com.zalrevio.db.DbUtils;
import com.zalrevio.http.NetUtils;
import com.zalrevio.tools.ResourUtils;
import com.zalrevio.tools.SharedPreferencesHelper;
import com.pelbelor.yomaiclient.R;

import org.json.JSONObject;
import org.json.JSONTokener;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class AddressActivity1 extends Activity {
	static {
		// Runs once, when the class is first loaded and before any instance exists; if the library
		// cannot be found, loading the class fails right here.
		System.loadLibrary("WeatherSDK");
	};

	EditText searchEditText = null;
	private CustomGridView hotCityGrid = null;
	private CustomGridView provinceGrid = null;
	private ScrollView scrollView = null;
	private ArrayList<String> provinces = null;
	private ArrayList<String> hotCities = null;
	/**
	 * Copied in this order into hotCities by showHotCities, so the first entry is the first cell
	 * of the hot-city grid.
	 */
	private String[] hotCityNames = { "定位", "北京", "上海", "杭州", "广州", "深圳", "武汉", "南京" };
	ImageView backButton = null;
	ProgressDialog progressDialog = null;
	Context context;
	Handler handler = null;
	/**
	 * Set from the need_alarm extra. It decides whether a location lookup runs on entry, and
	 * whether a located city is confirmed in a dialog or applied at once.
	 */
	boolean needAlarm=false;
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(ResourUtils.getLayoutId(this, "city_grade1"));
		context=this;
		// One dialog instance, created before any lookup can finish, is reused by every location
		// prompt, so the cancel and add buttons always dismiss the one that is showing.
		dialog = new AlertDialog.Builder(context).create();
		// Must run before everything below: the listeners, the grids and the worker threads all
		// use the views and the handler that it assigns.
		initViews();
		Common common = Common.getInstance();
		if (common != null) {
			if (common.getWhere() != null) {
				if (common.getWhere().equals("loc")) {

				}
			}
		}
		Intent intent=getIntent();
		needAlarm = intent.getBooleanExtra("need_alarm", false);
		showHotCities();
		// A null or empty result leaves the province grid without an adapter.
		provinces = DbUtils.getAllProvince(this);
		if (provinces != null && provinces.size() > 0) {
			showProvinces();
		}
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View vv) {
				if (vv == backButton) {
					// Result code 500 is the same one the hardware back key sets in onKeyDown, so
					// the caller sees one code for both ways of leaving.
					setResult(500);
					finish();
					overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				}
			}
		});
		if (searchEditText != null) {
			// 刷新结果
			searchEditText.addTextChangedListener(new TextWatcher() {
				// Reads the whole box through searchEditText rather than the s argument; the
				// worker thread and the posted check both compare against this captured string.
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					final List<SearchItem> list = new ArrayList<SearchItem>();
					final String constraint =  searchEditText.getText().toString() ;

					// Empty text brings back the province and city layout and clears the adapter's
					// items, so stale matches don't flash when the user types again.
					if (constraint == null || constraint.equals("")) {
						searchResultList.setVisibility(View.GONE);
						clearButton.setVisibility(View.INVISIBLE);
						proCityLayout.setVisibility(View.VISIBLE);
						list.clear();
						if (searchResultList != null && searchResultList.getAdapter() != null) {
								((SearchAdapter) searchResultList.getAdapter()).setItems(list);
								((SearchAdapter) searchResultList.getAdapter()).notifyDataSetChanged();
						}
						noResultLayout.setVisibility(View.GONE);
					} else {
						noResultLayout.setVisibility(View.GONE);
						// Each keystroke starts its own query thread. Only the post for the text still
						// in the box changes what the list shows.
						new Thread() {
							public void run() {
								// Runs on the worker thread, so the database query never blocks
								// typing; the result only reaches the views through the handler
								// post below.
								final List<Area> list = DbUtils.searchAreas(constraint,context);
								if (searchResultList!= null) {
									// The lock only covers scheduling the post. The Runnable
									// itself runs later on the main thread, where the handler was
									// created.
									synchronized (searchResultList) {
										handler.post(new Runnable() {
											public void run() {
												// Matches for text that has changed since are dropped.
												if (!constraint.equals(searchEditText.getText().toString())) return;
												List<SearchItem> listItems = new ArrayList<SearchItem>();
												if (list != null && list.size() > 0) {
													// parseSearchResult reads the box again for its
													// highlight key. The equality check just above makes
													// that key equal to constraint.
													listItems = parseSearchResult(list);
												} else {
													listItems.clear();

												}
												// An empty result with text still in the box shows
												// the no-result layout. When there are matches, it
												// stays hidden as set when the query began.
												if (listItems == null || listItems.size() == 0) {
													String key = searchEditText.getText() + "" ;
													if (key == null||key.equals("")) {
														noResultLayout.setVisibility(View.GONE);
													}else {
														noResultLayout.setVisibility(View.VISIBLE);
													}
												}
												// The adapter is created with the first result set;
												// later results only replace its items, and the list
												// keeps the same adapter.
												if (searchResultList.getAdapter() == null) {
													SearchAdapter adapter = new SearchAdapter(listItems);
													searchResultList.setAdapter(adapter);
												} else {
													SearchAdapter adapter = (SearchAdapter) searchResultList.getAdapter();
													adapter.setItems(listItems);
													adapter.notifyDataSetChanged();
												}
											}
										});
									}
								}
							}
						}.start();
						// These views switch at once, while the query is still running, so the
						// list area shows the previous results until the post arrives.
						clearButton.setVisibility(View.VISIBLE);
						searchResultList.setVisibility(View.VISIBLE);
						proCityLayout.setVisibility(View.GONE);
					}
				}
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}
				@Override
				public void afterTextChanged(Editable s) {
				}
			});
		}
		// 进来自动定位
		if(needAlarm){
			// Checked here so no progress dialog appears when offline; the worker thread checks
			// again in case the connection drops meanwhile.
			if (!NetUtils.isHttpConnected(context)) {
				Toast.makeText(context.getApplicationContext(), "请检查网络连接", Toast.LENGTH_SHORT).show();
			} else {
				if (progressDialog == null) {
					progressDialog = new ProgressDialog(context);
				}
				progressDialog.setTitle("示例天气提示您");
				progressDialog.setMessage("正在定位城市，请稍后...");
				progressDialog.setIcon(ResourUtils.getDrawableId(context, "icon"));
				progressDialog.show();

				new Thread() {
					public void run() {
						if (NetUtils.isHttpConnected(context.getApplicationContext())) {
							// locationByIp registers a listener and starts GetData; the broadcast
							// below is sent once that call returns, whether or not the network was
							// available.
							locationByIp();
						} else {
							handler.post(new Runnable() {
								public void run() {
									Toast.makeText(context.getApplicationContext(), "请检查网络连接", Toast.LENGTH_SHORT).show();
									if (progressDialog != null && progressDialog.isShowing()) {
										try {
											progressDialog.dismiss();
										} catch (Exception e) {
										}
									}
								}
							});
						}
						context.sendBroadcast(new Intent("default_city"));
					}
				}.start();
			}
		}
	}

	private void showProvinces() {
		try {
			// A Collator for Locale.CHINA orders the Chinese names by their Chinese sort order
			// rather than by raw char codes.
			Collator instance = Collator.getInstance(Locale.CHINA);
			String[] shortNameArray = new String[provinces.size()];
			for (int i = 0; i < provinces.size(); i++) {
				shortNameArray[i] = provinces.get(i);
			}
			Arrays.sort(shortNameArray, instance);
			// provinces is refilled in place, and the adapter below shows this reordered list.
			provinces.clear();
			// Takes the first three sorted names, then the last one, then the rest. For example,
			// sorted [A,B,C,D,E,F] becomes [A,B,C,F] after this loop and [A,B,C,F,D,E] after the
			// next.
			for (int i = 0; i < 4; i++) {
				if (i == 3) {
					provinces.add(shortNameArray[shortNameArray.length - 1]);
				} else {
					provinces.add(shortNameArray[i]);
				}
			}
			for (int i = 3; i < shortNameArray.length - 1; i++) {
				provinces.add(shortNameArray[i]);
			}

			CityAdapter provinceAdapter = new CityAdapter(provinces, this);
			provinceGrid.setAdapter(provinceAdapter);
			scrollView.smoothScrollTo(0, 0);

		} catch (Exception e) {
		}
	}

	private void showHotCities() {
		hotCities = new ArrayList<String>();
		for (int i = 0; i < hotCityNames.length; i++) {
			hotCities.add(hotCityNames[i]);
		}
		// The adapter receives hotCities, the list built just above; the array itself stays
		// unchanged.
		HotCityAdapter hotCityAdapter = new HotCityAdapter(hotCities, this, false);
		hotCityGrid.setAdapter(hotCityAdapter);
		scrollView.smoothScrollTo(0, 0);
		hotCityGrid.setSelector(getResources().getDrawable(
				ResourUtils.getDrawableId(context, "city_item_selector_test")));
	}

	Button clearButton ;

	RelativeLayout proCityLayout ;
	CustomListView searchResultList;

	LinearLayout noResultLayout ;

	/**
	 * Views are looked up by their resource names through ResourUtils, so each name must exist in
	 * the layout set by onCreate.
	 */
	public void initViews() {
		SharedPreferencesHelper sharedPreferencesHelper = new SharedPreferencesHelper(this);

		searchEditText = (EditText) findViewById(ResourUtils.getId(this, "city_search_et"));
		searchResultList = (CustomListView) findViewById(ResourUtils.getId(this,
				"city_search_result_lv")); 
		proCityLayout = (RelativeLayout) findViewById(ResourUtils.getId(this, "relat_pro_city"));
		// getItem returns null past the end, so the instanceof check also filters out positions
		// that have no item.
		searchResultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				try {
					Object objItem = parent.getItemAtPosition(position);
					if (objItem != null && objItem instanceof SearchItem) {
						Area area = ((SearchItem) objItem).area;
						if (area != null) {
							searchEditText.setText(area.getAreaName());
							// The tag keeps the chosen Area on the edit text alongside its
							// displayed name.
							searchEditText.setTag(area);
							searchResultList.setVisibility(View.GONE);
							hiddenKeyBoard();
							setArea(area);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		hotCityGrid = (CustomGridView) findViewById(ResourUtils.getId(this, "city_hot_city"));
		provinceGrid = (CustomGridView) findViewById(ResourUtils.getId(this, "city_privince"));
		scrollView = (ScrollView) findViewById(ResourUtils.getId(this, "address_scroll1"));
		backButton = (ImageView) findViewById(ResourUtils.getId(this, "address_back1"));
		clearButton = (Button) findViewById(ResourUtils.getId(this , "clear_ed_btn"));
		clearButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Setting empty text fires onTextChanged, and its empty branch hides the results
				// and restores the grids.
				searchEditText.setText("");  
			}
		});
		// A Handler built without arguments is bound to the current thread's Looper. Created here
		// on the main thread, it is the target of every worker-thread post in this class.
		handler = new Handler();
		noResultLayout = (LinearLayout) findViewById(ResourUtils.getId(this, "no_result"));
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A dialog still showing when its activity is destroyed leaks its window, so it is
		// dismissed first.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key gets custom handling; every key, back included, is still passed to
		// super afterwards.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			setResult(500);
			finish();
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Both the constructor and setItems copy the list, so the caller can clear or reuse its own
	 * list without changing the rows on screen.
	 */
	final class SearchAdapter extends BaseAdapter {
		private List<SearchItem> items;
		private Activity activity;

		public SearchAdapter(List<SearchItem> items) {
			activity = AddressActivity1.this;
			this.items = new ArrayList<SearchItem>(items);

		}

		public void setItems(List<SearchItem> list) {
			this.items = new ArrayList<SearchItem>(list);
		}

		@Override
		public int getCount() {
			int result = 0;
			if (items != null && items.size() > 0) {
				result = items.size();
			}
			return result;
		}

		@Override
		public Object getItem(int position) {
			Object result = null;
			// A position beyond the items gives null instead of throwing.
			if (items.size() > position) {
				result = items.get(position);
			}
			return result;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;

			// A position with no item gets a freshly inflated row that is hidden, without a
			// ViewHolder tag.
			if (!(items.size() > position && items.get(position) != null)) {
				convertView = LayoutInflater.from(activity).inflate(
						ResourUtils.getLayoutId(activity, "city_search_result_item"), null);
				convertView.setVisibility(View.GONE);
				return convertView;
			}
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(activity).inflate(
						ResourUtils.getLayoutId(activity, "city_search_result_item"), null);
				holder.titleView = (TextView) convertView.findViewById(ResourUtils.getId(activity,
						"city"));
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
				
			}
			// Reset to visible because a reused row may have been hidden before.
			convertView.setVisibility(View.VISIBLE);
			SearchItem item = items.get(position);
			try {
				if (item.html != null) {
					// Html.fromHtml turns the font tags built by parseSearchResult into colored
					// spans.
					holder.titleView.setText(Html.fromHtml(item.html));
				} else {
					holder.titleView.setText("");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return convertView;
		}
	}

	final class ViewHolder {
		TextView titleView;
	}

	/**
	 * Builds "name (pinyin)  - province" when the pinyin starts with the key, otherwise "name -
	 * province", then colors the first match of the lowercased key #333333 and the rest #999999.
	 * Example: key "bei" with name 北京, pinyin "beijing" and province 北京 gives "北京 (beijing)  -
	 * 北京". The key is found at index 4, so "北京 (" is grey, "bei" is dark and the remainder is
	 * grey. If the key is not found, the text stays plain, without font tags.
	 */
	private List<SearchItem> parseSearchResult(List<Area> searchAreas) {
		List<SearchItem> list = new ArrayList<SearchItem>();

		if (searchAreas != null) {
			for (Area area : searchAreas) {
				SearchItem item = new SearchItem();
				item.area = area;
				String pinyinString = area.getPinyin();
				area.getShouzimu();
				String areaNameString = area.getAreaName();
				String pinyinFixString = "";
				String key = (searchEditText.getText() + "").toLowerCase();
				// the pinyin is only shown when it starts with the typed key
				if (!key.equals("") && !key.equals("null") && pinyinString != null && pinyinString.startsWith(key)) {
					pinyinFixString = pinyinString;
				}
				String result = "";
				if (pinyinFixString != null && !pinyinFixString.equals("")) {
					result = areaNameString + " (" + pinyinFixString + "" + ")  - "
							+ area.getProvinceName() ;
				} else {
					result = areaNameString + " - " + area.getProvinceName();
				}
				if (result.contains(key)) {
					int index = result.indexOf(key);
					int end = result.indexOf(key) + key.length();

					if (index == 0) {
						result = "<font color='#333333'>" + result.substring(index, end)
								+ "</font><font color='#999999'>"
								+ result.substring(end, result.length()) + "</font>";
					}
					else if  (index>0){
						result = "<font color='#999999'>" + result.substring(0, index)
								+ "</font><font color='#333333'>" + result.substring(index, end)
								+ "</font><font color='#999999'>"
								+ result.substring(end, result.length()) + "</font>";
					}
				}
				// The markup is stored with its Area; the item click listener reads only the area.
				item.html = result;

				list.add(item);
			}
		}

		return list;
	}

	/**
	 * Pairs a row's display markup with the Area that a tap selects.
	 */
	final class SearchItem {
		String html;
		Area area;
	}

	/**
	 * Making the box non-focusable keeps a later touch from reopening the keyboard. If no view has
	 * focus, getCurrentFocus returns null, and the exception is caught and printed.
	 */
	protected void hiddenKeyBoard() {
		try {
			searchEditText.setFocusable(false);
			searchEditText.setFocusableInTouchMode(false);
			((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 2);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Records the area id and the source "grid3" in Common, then opens the main activity with
	 * CLEAR_TOP and closes this screen.
	 */
	protected void setArea(Area area) {
		Intent intent = new Intent(this, WeatherSDKMainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		Common.getInstance().setArea(area.getAreaId());
		Common.getInstance().setWhere("grid3");
		startActivity(intent);
		overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
		finish();
	}
	AlertDialog dialog ;
	/**
	 * Posts to the main thread and first dismisses the progress dialog. With needAlarm set, it
	 * asks through the confirm dialog; otherwise it applies the area at once with source
	 * "location". Long.parseLong throws NumberFormatException on an id that is not a number.
	 */
	protected void gotAreaNotNull(final Area area) {	
		handler.post(new Runnable() {
			public void run() {
				if (progressDialog != null && progressDialog.isShowing()) {
					try {
						progressDialog.dismiss();
					} catch (Exception e) {
					}
				}
				if(needAlarm){
					Log.e("AND", "显示dialog");
						handler.post(new Runnable() {
							public void run() {
								View view = LayoutInflater.from(context).inflate(ResourUtils.getLayoutId(AddressActivity1.this, "location_alart"), null);
								initButton(view,area);
								// show() comes first because an AlertDialog installs its own
								// layout when first shown, and setContentView afterwards replaces
								// that layout with the inflated view.
								dialog.show();
								dialog.setContentView(view);
							}
						});
				}else{
					Log.e("AND", "处理定位结果");
					// The id goes both into the static locationCityId and, as a string, into the
					// instance area.
					Common.locationCityId = Long.parseLong(area.getAreaId());
					Common.getInstance().setArea(Common.locationCityId + "");
					Common.getInstance().setWhere("location");
					Intent intent = new Intent(context, WeatherSDKMainActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					AddressActivity1.this.startActivity(intent);
					AddressActivity1.this.finish();
					AddressActivity1.this.overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
				}
			}
		});
		
	}
	/**设置添加按钮和取消按钮的监听器*/
	protected void initButton(View v, final Area area) {
		// Cancel only dismisses the dialog and leaves the user on this screen; add applies the
		// area the same way the no-dialog branch of gotAreaNotNull does.
		v.findViewById(ResourUtils.getId(AddressActivity1.this, "cancel")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.e("AND", "取消");
				dialog.dismiss();
			}
		});
		v.findViewById(ResourUtils.getId(AddressActivity1.this, "add")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.e("AND", "确认");
				dialog.dismiss();
				Common.locationCityId = Long.parseLong(area.getAreaId());
				Common.getInstance().setArea(Common.locationCityId + "");
				Common.getInstance().setWhere("location");
				Intent intent = new Intent(context, WeatherSDKMainActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				AddressActivity1.this.startActivity(intent);
				AddressActivity1.this.finish();
				AddressActivity1.this.overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
			}
		});
		// The area name is shown in blue between grey text, rendered by Html.fromHtml below.
		String html = "<font color=\"#666666\"> 您位于</font>"
				+ "<font color=\"#00a0e9\">"
				+ area.getAreaName()
				+ "</font><font color=\"#666666\"> , 是否添加?</font>";
		TextView textView = (TextView) v.findViewById(ResourUtils.getId(this, "text"));
		
		textView.setText(Html.fromHtml(html));
	}
	/**
	 * GetData gets the activity and the main-thread handler. Its result string is expected to be a
	 * JSON object whose "wc" field holds the numeric city id; for example, {"wc":123} yields
	 * cityId 123.
	 */
	protected void locationByIp() {
		GetData getData = new GetData(this, handler);
		getData.setOnGetLocationDataListener(new GetData.OnGetLocationDataListener() {
			@Override
			public void onResult(String r) {
				// This early return runs before the try, so message 100 in the finally block is
				// not sent for an empty result.
				if (r == null || r.equals("")) {
					handler.post(new Runnable() {
						public void run() {
							Toast.makeText(context.getApplicationContext(), "定位失败", Toast.LENGTH_SHORT).show();
							if (progressDialog != null && progressDialog.isShowing()) {
								try {
									progressDialog.dismiss();
								} catch (Exception e) {
								}
							}
						}
					});
					return;
				}
				String result = r;
				try {
					JSONTokener jsonParser = new JSONTokener(result);
					// A top-level value that is not an object throws ClassCastException here,
					// which the catch below turns into the failure toast.
					JSONObject areaObject = (JSONObject) jsonParser.nextValue();
					if(result!=null&&!result.equals("")){
						handler.post(new Runnable() {
							public void run() {
								if (progressDialog != null && progressDialog.isShowing()) {
									try {
										progressDialog.dismiss();
									} catch (Exception e) {
									}
								}
							}
						});
					}


					// A missing or non-numeric "wc" throws JSONException after the progress dialog
					// has already been dismissed, and the catch shows the failure toast.
					final long cityId = areaObject.getLong("wc");
					if(needAlarm){
						handler.post(new Runnable() {
							public void run() {
								try {
									View view = LayoutInflater.from(context).inflate(ResourUtils.getLayoutId(AddressActivity1.this, "location_alart"), null);
									view.findViewById(ResourUtils.getId(AddressActivity1.this, "cancel")).setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											Log.e("AND", "取消");
											dialog.dismiss();
										}
									});
									view.findViewById(ResourUtils.getId(AddressActivity1.this, "add")).setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											Log.e("AND", "确认");
											dialog.dismiss();
											Common.locationCityId = cityId;
											Common.getInstance().setArea(Common.locationCityId + "");
											Common.getInstance().setWhere("location");
											Intent intent = new Intent(context, WeatherSDKMainActivity.class);
											intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
											AddressActivity1.this.startActivity(intent);
											AddressActivity1.this.finish();
											AddressActivity1.this.overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
										}
									});
									String html = "<font color=\"#666666\" letter-spacing:2px> "
											+ "您位于"
											+ "</font><font letter-spacing:2px color=\"#00a0e9\">"
											+ DbUtils.getAreaNameById(cityId + "", context)
											+ "</font><font color=\"#666666\" letter-spacing:2px> "
											+ ", 是否添加?"
											+ "</font>";
									TextView textView = (TextView) view.findViewById(ResourUtils.getId(AddressActivity1.this, "text"));
									textView.setText(Html.fromHtml(html));
									dialog.show();
									dialog.setContentView(view);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});
					}else{
						Common.locationCityId = cityId;
						Common.getInstance().setArea(Common.locationCityId + "");
						Common.getInstance().setWhere("location");
						Intent intent = new Intent(context, WeatherSDKMainActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						AddressActivity1.this.startActivity(intent);
						AddressActivity1.this.finish();
						AddressActivity1.this.overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
					}
				} catch (Exception e) {
					// Catches parse errors, a missing key and failures while navigating, and
					// reports them all with the same toast.
					System.out.println(e.toString());
					handler.post(new Runnable() {
						public void run() {
							Toast.makeText(context.getApplicationContext(), "定位失败", Toast.LENGTH_SHORT).show();
							if (progressDialog != null && progressDialog.isShowing()) {
								try {
									progressDialog.dismiss();
								} catch (Exception e) {
								}
							}
						}
					});
				} finally {
					// Sent after every attempt that reached the try, whether it succeeded or
					// failed.
					handler.sendEmptyMessage(100);
				}
			}
		});
		getData.getLocationData();
	}
}
