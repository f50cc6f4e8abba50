/*
 * Backs a grid of city names in which position 0 is a "locate me" cell with its own layout and
 * every other cell is a named city. Tapping a named city looks up its area id through DbUtils,
 * stores it in the Common singleton and opens WeatherSDKMainActivity. Tapping the first cell
 * starts a worker thread that calls locationByIp, which reads a city code "wc" from the JSON that
 * GetData returns and opens the same activity. The handler, the lazily created progressDialog and
 * the AddressActivity1 context are shared by every path. Message 100 to the handler closes the
 * dialog.
 */
package com.zalrevio.adapters;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrevio.classes.Area;
import com.zalrevio.classes.GetData;
import com.zalrevio.common.Common;
import com.zalrevio.db.DbUtils;
import com.zalrevio.http.NetUtils;
import com.zalrevio.tools.ResourUtils;
import com.weather.weather2345sdk.AddressActivity1;
import com.weather.weather2345sdk.WeatherSDKMainActivity;
import com.pelbelor.yomaiclient.R;

import java.util.ArrayList;

import org.json.JSONObject;
import org.json.JSONTokener;

public class HotCityAdapter extends BaseAdapter {
	/**
	 * Created on the first tap of the locate cell and reused afterwards; every success and failure
	 * path tries to dismiss it.
	 */
	ProgressDialog progressDialog = null; 
	private ArrayList<String> cities = null;
	private LayoutInflater inflater = null;
	Context context = null;
	/**
	 * Chooses in gotAreaNotNull between showing alertDialog and going straight to the weather
	 * screen.
	 */
	private boolean needAlarm = false;
	AlertDialog alertDialog;
	/**
	 * The no-argument Handler binds to the looper of the thread that builds the adapter, so
	 * runnables posted from the worker thread run there.
	 */
	Handler handler = null;

	public HotCityAdapter(ArrayList<String> citys, Context context,
			boolean need_alarm) {
		super();
		this.cities = citys;
		this.context = context;
		this.needAlarm = need_alarm;
		this.alertDialog = new AlertDialog.Builder(context).create();

		// message 100 dismisses the progress dialog
		handler = new Handler() {
			@Override
			public final void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg != null) {
					switch (msg.what) {
					case 100:
						if ((progressDialog != null)
								&& (progressDialog.isShowing())) {
							// Any exception from dismiss is swallowed so the handler keeps
							// processing messages.
							try {
								progressDialog.dismiss();
							} catch (Exception e) {
							}
						}
						break;

					default:
						break;

					}

				}
			}
		};

	}

	public int getCount() {
		// A null list gives an empty grid rather than an exception.
		return cities == null ? 0 : cities.size();
	}

	public Object getItem(int position) {
		return cities.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	// The first item has its own layout, so recycled views only come back for the same kind.
	public int getViewTypeCount() {
		return 2;
	}

	public int getItemViewType(int position) {
		// Type 0 matches the grid_first_item layout and type 1 matches city_gridview_item, as
		// inflated in getView.
		return position == 0 ? 0 : 1;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		inflater = LayoutInflater.from(context);
		// This holder is kept only for a newly inflated view; a recycled view replaces it with the
		// one stored in its tag.
		ViewHolder holder = new ViewHolder();
		if (convertView == null) {
			if (position == 0) {
				convertView = inflater.inflate(
						ResourUtils.getLayoutId(context, "grid_first_item"),
						null);
			} else {
				convertView = inflater.inflate(
						ResourUtils.getLayoutId(context, "city_gridview_item"),
						null);
			}
			// Both layouts need views named "btn" and "city_grid_item", otherwise
			// setOnClickListener below fails on a null button.
			holder.button = (Button) convertView.findViewById(ResourUtils
					.getId(context, "btn"));
			holder.text = (TextView) convertView.findViewById(ResourUtils
					.getId(context, "city_grid_item"));
			// The listener is attached once per inflated view, so it must not use the getView
			// parameter, which would be stale after recycling.
			holder.button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The position the view shows now, which changes when the grid recycles it.
					final int position = (Integer) v.getTag();
					if (position == 0) {
						// Connectivity is checked here before the dialog appears and again on the
						// worker thread before locating.
						if (!NetUtils.isHttpConnected(context)) {
							Toast.makeText(context.getApplicationContext(),
									"请检查网络连接", 0).show();
						} else {
							if (progressDialog == null) {
								progressDialog = new ProgressDialog(context);
							}
							progressDialog.setTitle("天气助手提示您");
							progressDialog.setMessage("正在定位城市，请稍后...");
							progressDialog.setIcon(ResourUtils.getDrawableId(
									context, "icon"));
							progressDialog.show();
							new Thread() {
								public void run() {
									if (NetUtils
											.isHttpConnected(context.getApplicationContext())) {
										locationByIp();
									} else {
										handler.post(new Runnable() {
											public void run() {
												Toast
														.makeText(
																context.getApplicationContext(),
																"请检查网络连接",
																0).show();
												if ((progressDialog != null)
														&& (progressDialog
																.isShowing())) {
													try {
														progressDialog
																.dismiss();
													} catch (Exception e) {
													}
												}
											}
										});
									}
									// The broadcast is sent whenever the worker finishes, whether
									// locating was started or the network was down.
									Intent intent = new Intent("default_city");
									context.sendBroadcast(intent);
								}
							}.start();
						}
					} else {
						Intent activity_intent = new Intent(context,
								WeatherSDKMainActivity.class);
						activity_intent
								.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						// The area id and the "grid" source are stored in Common before
						// startActivity is called.
						String str = DbUtils.getAreaIdByName(
								cities.get(position), null, context);
						Common.getInstance().setArea(str);
						Common.getInstance().setWhere("grid");
						context.startActivity(activity_intent);
						((AddressActivity1) context).overridePendingTransition(
								R.anim.push_buttom_in, R.anim.push_buttom_out);
						((AddressActivity1) context).finish();
						handler.sendEmptyMessage(100);
					}
				}
			});
			// The holder is stored in the tag so recycled views skip findViewById.
			convertView.setTag(holder);
		} else {
			holder = (HotCityAdapter.ViewHolder) convertView.getTag();
		}
		// Rebinding the tag on every call is what lets the click listener read the current
		// position.
		holder.button.setTag(position);

		// The first cell's text is never set, and the size check skips positions beyond a list
		// that was replaced by refreshData.
		if ((position != 0) && (cities != null) && (cities.size() > position)) {
			holder.text.setText(cities.get(position));
		}
		return convertView;
	}

	public void refreshData(ArrayList<String> citys) {
		// The list reference is kept as passed, not copied.
		this.cities = citys;
		super.notifyDataSetChanged();
	}

	protected void locationByIp() {
		GetData getData = new GetData(context, handler);
		getData
				.setOnGetLocationDataListener(new GetData.OnGetLocationDataListener() {

					@Override
					public void onResult(String tmpStr) {
						// A null or empty result takes the same failure path as a parse error: a
						// toast and a dismissed dialog.
						if ((tmpStr != null) && (!tmpStr.equals(""))) {
							try {
								// A non-object value fails the cast, and a missing "wc" makes
								// getLong throw; both are caught below.
								final JSONObject jb = (JSONObject) new JSONTokener(
										tmpStr).nextValue();
								long wc = jb.getLong("wc"); // 获取城市代码值
								// Stored in the static field before posting, so the runnable reads
								// it, e.g. 101010100 becomes the area string "101010100".
								Common.locationCityId = wc;
								handler.post(new Runnable() {
									public void run() {
										Intent activity_intent = new Intent(
												context,
												WeatherSDKMainActivity.class);
										activity_intent
												.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

										Common.getInstance().setArea(
												Common.locationCityId + "");
										Common.getInstance().setWhere(
												"location");
										context
												.startActivity(activity_intent);
									}
								});
							} catch (Exception e) {
								System.out.println(e.toString());
								handler.post(new Runnable() {
									public void run() {
										Toast
												.makeText(
														context
																.getApplicationContext(),
														"定位失败", 0).show();
										if ((progressDialog != null)
												&& (progressDialog.isShowing())) {
											try {
												progressDialog.dismiss();
											} catch (Exception e) {
											}
										}
									}
								});
								// The finally block still runs after this return, so message 100
								// is sent on both success and failure; the isShowing checks keep a
								// second dismiss harmless.
								return;
							} finally {
								handler.sendEmptyMessage(100);
							}
						} else {
							handler.post(new Runnable() {
								public void run() {
									Toast.makeText(
											context.getApplicationContext(),
											"定位失败", 0)
											.show();
									if ((progressDialog != null)
											&& (progressDialog.isShowing())) {
										try {
											progressDialog.dismiss();
										} catch (Exception e) {
										}
									}
								}
							});
						}
					}
				});
		getData.getLocationData();
	}

	/**
	 * Closes the dialog on the handler thread, then either shows the alert or opens the weather
	 * screen for the area.
	 */
	protected void gotAreaNotNull(Area area) {
		handler.post(new Runnable() {
			public void run() {
				if ((progressDialog != null) && (progressDialog.isShowing())) {
					try {
						progressDialog.dismiss();
					} catch (Exception e) {
					}
				}
			}
		});

		if (needAlarm) {
			handler.post(new Runnable() {
				public void run() {
					alertDialog.show();
					alertDialog.setContentView(ResourUtils.getLayoutId(context,
							"location_alart"));
				}
			});
		} else {
			// The area id must be numeric, otherwise parseLong throws NumberFormatException before
			// anything is stored.
			Common.locationCityId = Long.parseLong(area.getAreaId());
			Common.getInstance().setArea(Common.locationCityId + "");
			Common.getInstance().setWhere("location");
			Intent city_intent = new Intent(context,
					WeatherSDKMainActivity.class);
			city_intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(city_intent);
			((AddressActivity1) context).finish();
			((AddressActivity1) context).overridePendingTransition(
					R.anim.push_buttom_in, R.anim.push_buttom_out);
			handler.sendEmptyMessage(100);
		}
	}

	/**
	 * Caches the two child views of one grid cell.
	 */
	final class ViewHolder {
		TextView text = null;
		Button button = null;
	}

	static {
		// Runs once when the class is first initialised; a missing native library throws
		// UnsatisfiedLinkError here.
		System.loadLibrary("WeatherSDK");
	}

}
