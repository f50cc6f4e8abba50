/*
 * Loads an area's weather on a background thread, either from the network or from the local
 * database cache, and hands the parsed AreaWeatherInfo to listener callbacks. requestData,
 * requestLocationData and requestChangeCity each start a Thread and choose network or cache with
 * NetUtils and isMoreThanHalf_Hour. They reject empty or HTML-looking bodies, decrypt with MCrypt
 * where possible and parse with Common, and a fresh download also saves its JSON through DbUtils
 * and a per-area timestamp through SharedPreferencesHelper. Their results are posted to the
 * Handler given to the constructor, while getOneAreaData and getLocationCityData call their
 * listener on the worker thread. Listener fields are read only when a thread finishes, and a null
 * listener makes most paths skip the callback.
 */
package com.zalrevio.classes;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.zalrevio.aes.MCrypt;
import com.zalrevio.common.Common;
import com.zalrevio.db.DbUtils;
import com.zalrevio.http.HttpDownloader;
import com.zalrevio.http.NetUtils;
import com.zalrevio.tools.SharedPreferencesHelper;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class GetData {

	Context context = null;
	SharedPreferencesHelper sp = null;
	/**
	 * URL template stored by the three request methods; requestLocationData and requestChangeCity
	 * read this field inside their threads, so a later call that stores a new template first
	 * changes the URL they use.
	 */
	String mLocation = null;
	Handler handler = null;
	/**
	 * Raw body of the latest location lookup, written by the worker thread of requestLocationData.
	 */
	String jsonStrLoc = null;

	/**
	 * onLocationData serves requestLocationData and onData serves requestData, although both have
	 * the same interface type.
	 */
	OnRequestData onLocationData = null;
	OnRequestData onData = null;
	OnChangListener onChangeListener = null;
	/**
	 * These two listeners are called directly on the worker thread, not through handler.
	 */
	OnGetCityDataListener onGetCityDataListener = null;
	OnGetLocationDataListener onGetLocationDataListener = null;

	public interface OnGetLocationDataListener {// 接口

		public void onResult(String localData);
	}

	public void setOnGetLocationDataListener(OnGetLocationDataListener listener) {
		this.onGetLocationDataListener = listener;
	}

	public interface OnGetCityDataListener {// 接口

		public void onResult(String cityData);
	}

	public void setOnGetCityDataListener(OnGetCityDataListener listener) {
		this.onGetCityDataListener = listener;
	}

	public interface OnRequestData {// 接口

		public void onSuccess(AreaWeatherInfo weatherInfo);

		public void onFailed();
	}

	public interface OnChangListener {// 接口

		public void onSuccess(AreaWeatherInfo weatherInfo);

		public void onFailed();
	}

	/**
	 * The handler decides which thread runs the posted callbacks; a Handler built on the main
	 * looper lets listeners update views.
	 */
	public GetData(Context context, Handler handler) {
		this.handler = handler;
		this.context = context;
		sp = new SharedPreferencesHelper(context);

	}

	public native void getAreaData(String areaId);

	public native void getLocationArea();

	public native void getChangeData(String areaId);

	public native void getCityData(String areaId);

	public native void getLocationData();

	/*
	 * 请求数据
	 * 
	 * @params areaId 请求的数据的通配符
	 */
	public void requestData(final String areaId, final String location) {
		// The stored template is not what this method's own thread uses; it uses the location
		// parameter directly.
		this.mLocation = location;
		Log.d("zhangsan", "areaId:" + areaId);
		Log.d("zhangsan", "location:" + location);

		new Thread() {
			public void run() {
				try {
					// A download happens only when online and the last update of this area is more
					// than thirty minutes old or missing; otherwise the stored copy is served,
					// even a stale one while offline.
					if (NetUtils.isHttpConnected(context)
							&& isMoreThanHalf_Hour(areaId)) {
						// The template holds a placeholder token, and each occurrence is replaced
						// by the area id to build the request URL.
						String request = location.replace("zhangsan", areaId);
						String jsonStr = HttpDownloader.Instance().httpGet(request);
						// With no listener set, the body is downloaded but never parsed, cached or
						// timestamped.
						if (onData != null) {

							// A null body, or one that starts like a URL, an HTML page or a
							// script, counts as a failed request rather than weather data.
							if (jsonStr == null
									|| jsonStr.startsWith("https://")
									|| jsonStr.startsWith("<html")
									|| jsonStr.startsWith("<script")) {
								handler.post(new Runnable() {
									public void run() {
										onData.onFailed();
									}
								});

							} else {
								// A null result from decrypt keeps the text as received, so plain
								// JSON passes through; the decrypted text, not the raw body, is
								// what gets cached.
								byte[] decryptStr = new MCrypt()
										.decrypt(jsonStr.trim());
								if (decryptStr != null) {
									jsonStr = new String(decryptStr);
								}

								// A null parse result makes getCityId throw below, and the catch
								// turns that into onFailed.
								final AreaWeatherInfo weatherInfo = Common
										.getInstance().weatherJsonParser(
												jsonStr);

								// 缓存数据,同时更新数据库中列表
								DbUtils.addAreaInfo(weatherInfo.getCityId(),
										context);
								DbUtils.saveWeatherDataByAreaId(
										weatherInfo.getCityId(), context,
										jsonStr);
								// The key is the city id followed by last_update_time;
								// isMoreThanHalf_Hour reads the same key, so both must build it
								// the same way.
								sp.putValue(weatherInfo.getCityId()
										+ "last_update_time", System
										.currentTimeMillis() + "");
								// Posting runs the callback on the handler's thread, only after
								// the database and preference writes have finished.
								handler.post(new Runnable() {
									public void run() {
										onData.onSuccess(weatherInfo);
									}
								});
							}
						}

					} else {
						// Cache path, taken when offline or refreshed within the last half hour;
						// the same rejection and decryption rules apply to the stored text.
						String jsonStr = DbUtils.getWeatherDataByAreaId(
								areaId, context);

						if (jsonStr == null || jsonStr.startsWith("https://")
								|| jsonStr.startsWith("<html")
								|| jsonStr.startsWith("<script")) {
							handler.post(new Runnable() {
								public void run() {
									{
										if (onData != null) {
											onData.onFailed();

										}
									}
								}
							});

						} else {
							byte[] decryptStr = new MCrypt().decrypt(jsonStr
									.trim());
							if (decryptStr != null) {
								jsonStr = new String(decryptStr);
							}
							final AreaWeatherInfo weatherInfo = Common
									.getInstance().weatherJsonParser(jsonStr);
							// Here a null parse result produces no callback at all, unlike the
							// network path.
							if (weatherInfo != null && onData != null) {
								handler.post(new Runnable() {
									public void run() {
										onData.onSuccess(weatherInfo);
									}
								});
							}
						}

					}

				} catch (Exception e) {
					// Any exception on the worker thread, including a failed parse or database
					// call, is reported as onFailed on the handler's thread.
					handler.post(new Runnable() {
						public void run() {
							if (onData != null) {
								onData.onFailed();

							}
						}
					});
				}
			}
		}.start();
	}

	/*
	 * 定位数据请求
	 */
	public void requestLocationData(final String location,
			final String dataLocation) {
		this.mLocation = location;
		new Thread() {
			public void run() {
				try {
					// Unlike requestData there is no cache fallback while offline; the else branch
					// reports failure at once.
					if (NetUtils.isHttpConnected(context)) {
						// The lookup URL comes from the shared field, which was set from the
						// location parameter just before the thread started.
						jsonStrLoc = HttpDownloader.Instance().httpGet(mLocation);// 获取定位的城市id,加上正常的请求
						// ------------------异常情况的处理-----------------------------------

						if (jsonStrLoc == null
								|| jsonStrLoc.startsWith("https://")
								|| jsonStrLoc.startsWith("<html")
								|| jsonStrLoc.startsWith("<script")) {
							handler.post(new Runnable() {
								@Override
								public void run() {
									if (onLocationData != null) {
										onLocationData.onFailed();
									}
								}
							});
						} else {
							// The lookup body must be a JSON object whose wc string is the area
							// id; a non-JSON body or a missing key throws JSONException and ends
							// in the catch.
							JSONObject jo = new JSONObject(jsonStrLoc);
							String areaId = jo.getString("wc");

							// From here the flow follows requestData, with dataLocation as the
							// template, but the city is saved as the location city instead of
							// being added to the area list.
							if (isMoreThanHalf_Hour(areaId)) {
								String request = dataLocation.replace(
										"zhangsan", areaId);
								String jsonStr = HttpDownloader.Instance().httpGet(request);
								if (jsonStr == null
										|| jsonStr.startsWith("https://")
										|| jsonStr.startsWith("<html")
										|| jsonStr.startsWith("<script")) {
									handler.post(new Runnable() {
										public void run() {
											if (onLocationData != null) {
												onLocationData.onFailed();
											}
										}
									});
								} else {
									byte[] decryptStr = new MCrypt()
											.decrypt(jsonStr.trim());
									if (decryptStr != null) {
										jsonStr = new String(decryptStr);
									}
									final AreaWeatherInfo weatherInfo = Common
											.getInstance().weatherJsonParser(
													jsonStr);
									// ---------定位成功后的城市id-----------
									DbUtils.saveLocationCity(
											weatherInfo.getCityId(), context);
									// -----------数据缓存-------------------
									DbUtils.saveWeatherDataByAreaId(
											weatherInfo.getCityId(), context,
											jsonStr);
									sp.putValue(weatherInfo.getCityId()
											+ "last_update_time", System
											.currentTimeMillis() + "");
									handler.post(new Runnable() {
										public void run() {
											onLocationData
													.onSuccess(weatherInfo);
										}
									});
								}

							} else {
								String jsonStr = DbUtils.getWeatherDataByAreaId(
										areaId, context);

								if (jsonStr == null
										|| jsonStr.startsWith("https://")
										|| jsonStr.startsWith("<html")
										|| jsonStr.startsWith("<script")) {
									handler.post(new Runnable() {
										@Override
										public void run() {
											if (onLocationData != null) {
												onLocationData.onFailed();
											}
										}
									});
								} else {
									byte[] decryptStr = new MCrypt()
											.decrypt(jsonStr.trim());
									if (decryptStr != null) {
										jsonStr = new String(decryptStr);
									}
									final AreaWeatherInfo weatherInfo = Common
											.getInstance().weatherJsonParser(
													jsonStr);
									if (weatherInfo != null
											&& onLocationData != null) {

										handler.post(new Runnable() {
											public void run() {
												onLocationData
														.onSuccess(weatherInfo);
											}
										});
									}
								}

							}

						}
					} else {
						handler.post(new Runnable() {
							@Override
							public void run() {
								if (onLocationData != null) {
									onLocationData.onFailed();
								}
							}
						});
					}
				} catch (Exception e) {
					// The exception is logged only when a location listener is set.
					handler.post(new Runnable() {
						@Override
						public void run() {
							if (onLocationData != null) {
								Log.d("zhangsan", e.toString());
								onLocationData.onFailed();
							}
						}
					});
				}
			}
		}.start();
	}

	/*
	 * 切换城市
	 */
	public void requestChangeCity(final String areaid, final String location) {
		// 切换城市,判断城市数据是否从服务器获取的
		this.mLocation = location;
		new Thread() {
			public void run() {
				try {
					// --------------------轮播请求---------------------------------------------------
					ArrayList<HashMap<String, String>> areaLists = DbUtils
							.getAllUserAddCitys(context);
					// An empty list of user-added cities ends the thread without any callback.
					if (areaLists.size() != 0) {
						String rotateAreaId = null;
						// The city after the given one is chosen, wrapping to the first: for the
						// list A, B, C, the id B gives C and C gives A.
						if (areaid != null) {// 给定id,从其后的城市轮播
							int i = 0;
							for (i = 0; i < areaLists.size(); i++) {
								if (areaid.equals(areaLists.get(i).get("areaId"))) {
									break;
								}
							}
							// If the given id is absent, the loop leaves i equal to the size, so
							// get(i + 1) throws and the catch reports onFailed.
							rotateAreaId = i == areaLists.size() - 1 ? areaLists
									.get(0).get("areaId") : // 如果请求的是最后一个
									areaLists.get(i + 1).get("areaId");
						} else {// 没指定请求的城市,从系统缓存中取出上次轮播的城市,然后开始轮播
							// With no id given, the rotation resumes from the id saved under
							// change_city_id, so repeated calls with null step one city further
							// each time.
							String tempAreaId = sp.getValue("change_city_id");
							if (tempAreaId != null) {
								int i = 0;
								for (i = 0; i < areaLists.size(); i++) {
									if (tempAreaId.equals(areaLists.get(i).get(
											"areaId"))) {
										break;
									}
								}
								// A saved city that was removed since (i == size) starts again from the first.
								rotateAreaId = i >= areaLists.size() - 1 ? areaLists
										.get(0).get("areaId") : // 如果请求的是最后一个
										areaLists.get(i + 1).get("areaId");
							} else {// 如果轮播的城市id为空,则从列表中取出第一个
								rotateAreaId = areaLists.get(0).get("areaId");
							}
						}
						// ---------------把当前请求的城市id保存在缓存中------------------------------------------
						sp.putValue("change_city_id", rotateAreaId);
						// The chosen id was saved before this fetch, so a failed fetch still moves
						// the rotation on at the next call.
						if (NetUtils.isHttpConnected(context)
								&& isMoreThanHalf_Hour(rotateAreaId)) {
							// The template is read from the shared field here, so it is whatever
							// the latest request method stored.
							String request = mLocation.replace("zhangsan",
									rotateAreaId);
							String jsonStr = HttpDownloader.Instance().httpGet(request);
							if (onChangeListener != null) {

								if (jsonStr == null
										|| jsonStr.startsWith("https://")
										|| jsonStr.startsWith("<html")
										|| jsonStr.startsWith("<script")) {
									handler.post(new Runnable() {
										public void run() {

											onChangeListener.onFailed();
										}
									});

								} else {
									byte[] decryptStr = new MCrypt()
											.decrypt(jsonStr.trim());
									if (decryptStr != null) {
										jsonStr = new String(decryptStr);
									}
									final AreaWeatherInfo weatherInfo = Common
											.getInstance().weatherJsonParser(
													jsonStr);

									// A fresh download here is cached and timestamped but not
									// added to the area list, because the city was taken from that
									// list.
									DbUtils.saveWeatherDataByAreaId(
											weatherInfo.getCityId(), context,
											jsonStr);
									sp.putValue(weatherInfo.getCityId()
											+ "last_update_time", System
											.currentTimeMillis() + "");

									handler.post(new Runnable() {
										public void run() {

											onChangeListener
													.onSuccess(weatherInfo);
										}
									});

								}
							}

						} else {// 请求的是缓存中的数据
							// Cache path, used when offline or within the half hour, with the same
							// rejection, decryption and null-parse handling as requestData.
							String jsonStr = DbUtils.getWeatherDataByAreaId(
									rotateAreaId, context);
							if (jsonStr == null
									|| jsonStr.startsWith("https://")
									|| jsonStr.startsWith("<html")
									|| jsonStr.startsWith("<script")) {
								handler.post(new Runnable() {
									public void run() {
										if (onChangeListener != null) {
											onChangeListener.onFailed();

										}
									}
								});

							} else {
								byte[] decryptStr = new MCrypt()
										.decrypt(jsonStr.trim());
								if (decryptStr != null) {
									jsonStr = new String(decryptStr);
								}
								final AreaWeatherInfo weatherInfo = Common
										.getInstance().weatherJsonParser(
												jsonStr);
								if (weatherInfo != null
										&& onChangeListener != null) {

									handler.post(new Runnable() {
										public void run() {
											onChangeListener
													.onSuccess(weatherInfo);
										}
									});

								}
							}

						}
					}

				} catch (Exception e) {
					handler.post(new Runnable() {
						public void run() {
							if (onChangeListener != null) {
								onChangeListener.onFailed();
							}
						}
					});
				}
			}
		}.start();
	}

	/*
	 * 获取单个城市的原始数据
	 */
	public void getOneAreaData(final String areaId, final String location) {
		// Fetches one area's raw body with no connectivity check, rejection, decryption or
		// caching, and passes whatever httpGet returns, unchecked, to the listener on this worker
		// thread.
		new Thread() {
			public void run() {
				String areaUrl = location.replace("zhangsan", areaId);
				String response = HttpDownloader.Instance().httpGet(areaUrl);
				if (onGetCityDataListener != null) {
					onGetCityDataListener.onResult(response);
				}

			}
		}.start();
	}

	public void getLocationCityData(final String location) {
		new Thread() {
			public void run() {
				// Like getOneAreaData, but the URL is used as given, with no placeholder
				// replacement.
				String response = HttpDownloader.Instance().httpGet(location);
				Log.d("zhangsan","location:"+location);
				Log.d("zhangsan","location:"+response);
				if (onGetLocationDataListener != null) {
					onGetLocationDataListener.onResult(response);
				}

			}
		}.start();
	}

	/*
	 * 判断是否间隔半小时
	 * 
	 * @params areaId当前需要请求的城市
	 */
	public boolean isMoreThanHalf_Hour(String areaId) {
		try {
			long currentTime = System.currentTimeMillis();
			String lastUpdateTime = sp.getValue(areaId + "last_update_time");
			// Thirty minutes is 1000 * 60 * 30 = 1,800,000 ms; a last update at 10:00 checked at
			// 10:20 gives 1,200,000, so the result is false and the cache is used. No stored time
			// counts from 0 and gives true, and Math.abs also treats a stored time more than
			// thirty minutes ahead as due.
			if (Math.abs(currentTime
					- (lastUpdateTime != null ? Long.parseLong(lastUpdateTime)
							: 0)) > 1000 * 60 * 30) {
				return true;
			} else {
				return false;
			}

		} catch (Exception e) {
			// An unparsable stored time also counts as due, so the caller downloads again.
			return true;
		}
	}

	/*
	 * 设置数据回调函数
	 */
	public void setOnRequestLocationData(OnRequestData onData) {
		this.onLocationData = onData;
	}

	public void setOnRequestData(OnRequestData onData) {
		this.onData = onData;
	}

	public void setOnChangeListener(OnChangListener listener) {
		this.onChangeListener = listener;
	}
}
