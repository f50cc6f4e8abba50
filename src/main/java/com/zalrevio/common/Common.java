/*
 * Holds one shared weather SDK state object, reached through getInstance, plus static fields for
 * calendars, loaded views and area maps. weatherJsonParser turns a weather JSON payload into an
 * AreaWeatherInfo. It reads every field through getJsonValue, so absent or null keys become empty
 * strings, and then drops forecast days that lack images, short text or whole-day temperature.
 * initSDK must run first: it copies the bundled weather.db asset into the database folder, creates
 * the Handler used later and stamps the first-run time. After seven days it fetches update info on
 * a background thread that may post a notification. The remaining setters store area id, area
 * name, current screen and main activity for other code to read back.
 */
package com.zalrevio.common;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.zalrevio.classes.Aqi;
import com.zalrevio.classes.AreaWeatherInfo;
import com.zalrevio.classes.HourData;
import com.zalrevio.classes.LiveZhiShu;
import com.zalrevio.classes.OneDayWeather;
import com.zalrevio.classes.PushApkInfo;
import com.zalrevio.classes.RainLevel;
import com.zalrevio.classes.RealTimeWeather;
import com.zalrevio.classes.SunRiseDown;
import com.zalrevio.classes.SunTime;
import com.zalrevio.classes.UVDesc;
import com.zalrevio.classes.Waring;
import com.zalrevio.http.HttpDownloader;
import com.zalrevio.tools.FileUtils;
import com.zalrevio.tools.ResourUtils;
import com.zalrevio.tools.SharedPreferencesHelper;
import com.zalrevio.tools.ThreadUtils;
import com.weather.weather2345sdk.WeatherSDKMainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Instance state lives on the one object from getInstance, so every caller shares area, where,
 * areaName, mainActivity, handler, apkInfo and context.
 */
public class Common {

	public static String lastTime = null;
	public static String currTime = null;
	public static Long locationCityId = null;
	/** 已加载的View **/
	public static Map<String, View> loaded = null;
	/** 是否是点击预警主界面 **/
	public static boolean isSelect = false;
	/** 地级市地图 **/
	public static Map<String, String> areaMap = null;
	/** 当前日历 **/
	public static Calendar todayCalendar = null;
	/** 昨天的日历 **/
	public static Calendar yestDayCalendar = null;
	/** 明天日历 **/
	public static Calendar tomorrowCalendar = null;
	public static int lastSkinPosition = -1;

	private String area = null;
	private String where = "";
	private String areaName = null;
	private WeatherSDKMainActivity mainActivity = null;
	private static Common instance = null;
	/**
	 * Created by initSDK before the update thread starts, so the Runnable posted from that thread
	 * runs on the thread that called initSDK.
	 */
	Handler handler = null;
	Notification notification = null;
	NotificationManager notificationManager = null;
	PushApkInfo apkInfo = null;
	private Context context = null;

	/**
	 * Lazily creates the single instance while holding the class lock, so concurrent first calls
	 * still receive the same object.
	 */
	public static Common getInstance() {

		synchronized (Common.class) {
			if (instance == null) {
				instance = new Common();
			}
		}
		return instance;
	}

	/**
	 * Each top-level section (days7, zs, aqi, sunrise, sk, alert, hourData) is read only when it
	 * is present and not JSON null, so the result can be partly filled. Any exception, such as
	 * malformed JSON, is printed and the object built so far is returned, never null. The method
	 * is synchronized on the singleton, so parses run one at a time.
	 */
	public synchronized AreaWeatherInfo weatherJsonParser(String json) {
		AreaWeatherInfo list = new AreaWeatherInfo();

		try {
			JSONObject jobj;

			jobj = new JSONObject(json);
			// getJsonValue turns a missing key into "", so cityId and cityName are never null
			// here.
			String cityId = getJsonValue(jobj, "cityId");
			String cityName = getJsonValue(jobj, "cityName");

			list.setCityId(cityId);
			list.setCityName(cityName);

			// 一周天气
			if (!jobj.isNull("days7")) {
				JSONArray jarr = jobj.getJSONArray("days7");
				ArrayList<OneDayWeather> days7 = new ArrayList<OneDayWeather>();
				// Builds one OneDayWeather per array entry, keeping array order; every field is
				// copied as text without conversion.
				for (int i = 0; i < jarr.length(); i++) {
					JSONObject jo = jarr.getJSONObject(i);
					String time = getJsonValue(jo, "time");
					String dayWea = getJsonValue(jo, "dayWea");
					String nightWea = getJsonValue(jo, "nightWea");
					String wholeWea = getJsonValue(jo, "wholeWea");

					String dayTemp = getJsonValue(jo, "dayTemp");
					String nightTemp = getJsonValue(jo, "nightTemp");
					String wholeTemp = getJsonValue(jo, "wholeTemp");
					String dayWindDirection = getJsonValue(jo,
							"dayWindDirection");
					String nightWindDirection = getJsonValue(jo,
							"nightWindDirection");
					String wholeWindDirection = getJsonValue(jo,
							"wholeWindDirection");
					String dayWindLevel = getJsonValue(jo, "dayWindLevel");
					String nightWindLevel = getJsonValue(jo, "nightWindLevel");

					String dayImg = getJsonValue(jo, "dayImg");
					String nightImg = getJsonValue(jo, "nightImg");
					String dayWeaShort = getJsonValue(jo, "dayWeaShort");
					String nightWeaShort = getJsonValue(jo, "nightWeaShort");

					OneDayWeather weather = new OneDayWeather();
					weather.setTime(time);
					weather.setDayWea(dayWea);
					weather.setNightWea(nightWea);
					weather.setWholeWea(wholeWea);

					weather.setDayTemp(dayTemp);
					weather.setNightTemp(nightTemp);
					weather.setWholeTemp(wholeTemp);
					weather.setDayWindDirection(dayWindDirection);
					weather.setNightWindDirection(nightWindDirection);
					weather.setWholeWindDirection(wholeWindDirection);
					weather.setDayWindLevel(dayWindLevel);
					weather.setNightWindLevel(nightWindLevel);

					weather.setDayImg(dayImg);
					weather.setNightImg(nightImg);
					weather.setDayWeaShort(dayWeaShort);
					weather.setNightWeaShort(nightWeaShort);

					days7.add(weather);
				}
				list.setDays7(days7);
			}

			// 生活指数
			if (!jobj.isNull("zs")) {
				JSONArray jarr = jobj.getJSONArray("zs");
				ArrayList<LiveZhiShu> zs = new ArrayList<LiveZhiShu>();

				for (int i = 0; i < jarr.length(); i++) {
					JSONObject jo = jarr.getJSONObject(i);
					String name = getJsonValue(jo, "name");
					String level = getJsonValue(jo, "level");
					String text = getJsonValue(jo, "text");
					String levelColor = getJsonValue(jo, "levelColor");
					LiveZhiShu liveZhiShu = new LiveZhiShu();
					liveZhiShu.setName(name);
					liveZhiShu.setLevel(level);
					liveZhiShu.setLevelColor(levelColor);
					liveZhiShu.setText(text);
					zs.add(liveZhiShu);
				}
				list.setZs(zs);
			}

			// 空气质量
			if (!jobj.isNull("aqi")) {
				// Unlike days7 and zs, aqi is a single object rather than an array.
				JSONObject jo = jobj.getJSONObject("aqi");
				String PM10 = getJsonValue(jo, "PM10");
				String CO = getJsonValue(jo, "CO");
				String O3 = getJsonValue(jo, "O3");
				String SO2 = getJsonValue(jo, "SO2");
				String AQI = getJsonValue(jo, "AQI");
				String time = getJsonValue(jo, "time");
				String NO2 = getJsonValue(jo, "NO2");
				String PM25 = getJsonValue(jo, "PM25");
				String aqiLevel = getJsonValue(jo, "aqiLevel");
				String aqiLevelString = getJsonValue(jo, "aqiLevelString");
				String aqiDetail = getJsonValue(jo, "aqiDetail");

				Aqi aqi = new Aqi();
				aqi.setPM10(PM10);
				aqi.setCO(CO);
				aqi.setO3(O3);
				aqi.setSO2(SO2);
				aqi.setAQI(AQI);
				aqi.setTime(time);
				aqi.setNO2(NO2);
				aqi.setPM25(PM25);
				aqi.setAqiLevel(aqiLevel);
				aqi.setAqiLevelString(aqiLevelString);
				aqi.setAqiDetail(aqiDetail);
				list.setAqi(aqi);
			}

			// 日出日落
			if (!jobj.isNull("sunrise")) {
				JSONObject jo = jobj.getJSONObject("sunrise");
				String todayRise = getJsonValue(jo, "todayRise");
				String todaySet = getJsonValue(jo, "todaySet");
				String tomorrowRise = getJsonValue(jo, "tomorrowRise");
				String tomorrowSet = getJsonValue(jo, "tomorrowSet");

				SunRiseDown sunrise = new SunRiseDown();
				sunrise.setTodayRise(todayRise);
				sunrise.setTodaySet(todaySet);
				sunrise.setTomorrowRise(tomorrowRise);
				sunrise.setTomorrowSet(tomorrowSet);

				list.setSunrise(sunrise);

			}

			// 实时天气
			if (!jobj.isNull("sk")) {
				// The nested rainProbability, sunTime and uvDesc blocks are each optional and all
				// use the same today/tomorrow keys; a block that is absent leaves its setter
				// uncalled.
				RealTimeWeather realTime = new RealTimeWeather();
				JSONObject jo = jobj.getJSONObject("sk");
				String sk_temp = getJsonValue(jo, "sk_temp");
				String sk_time = getJsonValue(jo, "sk_time");
				String windDirection = getJsonValue(jo, "windDirection");
				String windPower = getJsonValue(jo, "windPower");
				String humidity = getJsonValue(jo, "humidity");
				String sk_ATM = getJsonValue(jo, "sk_ATM");
				
				realTime.setHumidity(humidity);
				realTime.setSk_ATM(sk_ATM);
				realTime.setSk_temp(sk_temp);
				realTime.setSk_time(sk_time);
				realTime.setWindDirection(windDirection);
				realTime.setWindPower(windPower);

				if (!jo.isNull("rainProbability")) {
					JSONObject temp = jo.getJSONObject("rainProbability");
					String todayRain = getJsonValue(temp, "today");
					String tomorrowRain = getJsonValue(temp, "tomorrow");
					RainLevel rainLevel = new RainLevel();
					rainLevel.setToday(todayRain);
					rainLevel.setTomorrow(tomorrowRain);

					realTime.setRainProbability(rainLevel);
				}

				if (!jo.isNull("sunTime")) {
					JSONObject temp = jo.getJSONObject("sunTime");
					String todaySun = getJsonValue(temp, "today");
					String tomorrowSun = getJsonValue(temp, "tomorrow");
					SunTime sunTime = new SunTime();
					sunTime.setToday(todaySun);
					sunTime.setTomorrow(tomorrowSun);
					realTime.setSunTime(sunTime);
				}

				if (!jo.isNull("uvDesc")) {
					JSONObject temp = jo.getJSONObject("uvDesc");
					String todayUV = getJsonValue(temp, "today");
					String tomorrowUV = getJsonValue(temp, "tomorrow");
					UVDesc uvDesc = new UVDesc();
					uvDesc.setToday(todayUV);
					uvDesc.setTomorrow(tomorrowUV);
					realTime.setUvDesc(uvDesc);
				}

				list.setSk(realTime);
			}

			// 预警信息
			if (!jobj.isNull("alert")) {
				JSONObject jo = jobj.getJSONObject("alert");
				Waring waring = new Waring();
				String title = getJsonValue(jo, "title");
				String desc = getJsonValue(jo, "desc");
				String guide = getJsonValue(jo, "guide");
				String alertShort = getJsonValue(jo, "alertShort");
				waring.setAlertShort(alertShort);
				waring.setDesc(desc);
				waring.setGuide(guide);
				waring.setTitle(title);
				list.setAlert(waring);
			}

			if (!jobj.isNull("hourData")) {
				JSONArray array = jobj.getJSONArray("hourData");
				ArrayList<HourData> hourData = new ArrayList<HourData>();

				// Builds one HourData per hourData entry, in array order, with hour, icon, temp
				// and tq kept as strings.
				for (int i = 0; i < array.length(); i++) {
					JSONObject jo = array.getJSONObject(i);
					String hour = getJsonValue(jo, "hour");
					String icon = getJsonValue(jo, "icon");
					String temp = getJsonValue(jo, "temp");
					String tq = getJsonValue(jo, "tq");
					HourData h = new HourData();
					h.setHour(hour);
					h.setIcon(icon);
					h.setTemp(temp);
					h.setTq(tq);
					hourData.add(h);
				}

				list.setHourData(hourData);
			}
			// 过滤掉错误的数据
			for (int i = 0; i < list.getDays7().size(); i++) {

				// Removes days missing any of dayImg, nightImg, dayWeaShort, nightWeaShort or
				// wholeTemp. The i-- re-checks the slot the next element shifted into: for [A, B,
				// C] with B bad, i=1 removes B, i drops to 0, then returns to 1 and checks C.
				OneDayWeather od = list.getDays7().get(i);
				if (od.getDayImg() == null || od.getDayImg().equals("")
						|| od.getNightImg() == null
						|| od.getNightImg().equals("")
						|| od.getDayWeaShort() == null
						|| od.getDayWeaShort().equals("")
						|| od.getNightWeaShort() == null
						|| od.getNightWeaShort().equals("")
						|| od.getWholeTemp() == null
						|| od.getWholeTemp().equals("")) {
					list.getDays7().remove(od);
					i--;
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return list;
	}

	/**
	 * Returns "" for a null object or key, a missing key, an explicit JSON null, or when getString
	 * throws. Otherwise it returns getString's text, which for numbers is their string form.
	 */
	public String getJsonValue(JSONObject jsonobject, String key) {

		String value = "";

		if (jsonobject == null || key == null) {
			return value;
		}

		if (!jsonobject.isNull(key)) {
			try {
				value = jsonobject.getString(key);
			} catch (Exception e) {
			}
		}

		return value;
	}

	/**
	 * 创建城市数据库
	 * 
	 * @param context
	 */
	public void insertWeatherDatabase(Context context) {
		// The folder SqliteDBHelper opens "weather.db" from.
		String DATABASE_PATH = context.getDatabasePath("weather.db").getPath();
		// The parent folder of the database path is created first, because FileOutputStream cannot
		// create missing directories.
		String DATABASE_FOLDER = context.getDatabasePath("weather.db").getParent();

		File f = new File(DATABASE_FOLDER);
		if (!f.exists()) {
			f.mkdirs();
		}

		File database = new File(DATABASE_PATH);
		// The asset is copied only when the file is absent, so an existing database file is left
		// as it is.
		if (!database.exists()) {
			// 通过IO流的方式，将assets目录下的数据库文件，写入到应用的数据库目录中。
			try {
				// The empty file exists before the asset is opened, so a failure anywhere below
				// leaves a file that the catch block removes.
				database.createNewFile();
				InputStream is = context.getAssets().open("weather.db");
				FileOutputStream fos = new FileOutputStream(database);

				// Copies in 1024-byte chunks until read returns -1, flushing after each write.
				byte[] buffer = new byte[1024];
				int count = 0;
				while ((count = is.read(buffer)) != -1) {
					fos.write(buffer, 0, count);
					fos.flush();
				}

				fos.close();
				is.close();

			} catch (IOException e) {
				e.printStackTrace();
				// A partial copy is removed, so the next start copies the database again.
				database.delete();
				// Ends the process after the cleanup, so the caller never carries on without a
				// database.
				System.exit(0);
			}
		}
	}

	/**
	 * 设置城市id
	 * 
	 * @param id
	 */
	public void setArea(String id) {
		this.area = id;
	}

	/**
	 * 根据资源名 获取R.drawable.中的图片资源id
	 * 
	 * @param _name
	 *            资源名
	 * @param _context
	 *            上下文
	 * @return
	 */
	public int getResourseIdByName(String _name, Context _context) {
		// getIdentifier returns 0 when no drawable has that name, so 0 means not found.
		String name = _name;
		String packageName = _context.getPackageName();
		int resId = _context.getResources().getIdentifier(name, "drawable",
				packageName);
		return resId;
	}

	/**
	 * 返回城市id
	 * 
	 * @return
	 */
	public String getArea() {
		return area;
	}

	/**
	 * 设置当前界面
	 * 
	 * @param where
	 */
	public void setWhere(String where) {
		this.where = where;
	}

	/**
	 * 获取当前界面
	 */
	public String getWhere() {
		return where;
	}

	/**
	 * 设置城市名
	 * 
	 * @param areaName
	 */
	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	/**
	 * 返回城市名
	 * 
	 * @return
	 */
	public String getAreaName() {
		return areaName;
	}

	/**
	 * 时间处理
	 * 
	 * @param timeMinute
	 * @return
	 */
	public String dealTime(int timeMinute) {
		// Pads a single-character value with a leading zero: 5 becomes "05", while 12 stays "12".
		// A negative one-digit value such as -5 is already two characters and passes through
		// unchanged.
		String dealTime = null;
		String timeS = String.valueOf(timeMinute);
		if (timeS != null && timeS.length() <= 1) {
			dealTime = "0" + timeS;
		} else {
			dealTime = String.valueOf(timeMinute);
		}

		return dealTime;
	}

	/**
	 * @return the mainActivity
	 */
	public WeatherSDKMainActivity getMainActivity() {
		return mainActivity;
	}

	/**
	 * @param mainActivity
	 *            the mainActivity to set
	 */
	public void setMainActivity(WeatherSDKMainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	/**
	 * new Handler() binds to the calling thread's Looper, so this must be called on a thread that
	 * has one; the notification Runnable runs there.
	 */
	public void initSDK(final Context context) {
		insertWeatherDatabase(context);
		handler = new Handler();
		final SharedPreferencesHelper spHelper = new SharedPreferencesHelper(
				context);
		// Marks the first run and stores its time once; later calls keep the original firstTime.
		if (spHelper.getValue("isFirst") == null) {
			spHelper.putValue("isFirst", "no");
			spHelper.putValue("firstTime",
					String.valueOf(System.currentTimeMillis()));
		}

		// Always present here, because the block above writes it on the first call.
		long firstTime = Long.parseLong(spHelper.getValue("firstTime"));
		long current = System.currentTimeMillis();
		// 3600000 * 24 * 7 is 604,800,000 ms, which is seven days and still fits an int. Math.abs
		// means a clock set back by more than seven days also passes. firstTime is never updated,
		// so every call after that point makes the request again.
		if (Math.abs(current - firstTime) > 3600000 * 24 * 7) {
			ThreadUtils.newThread(new Runnable() {
				public void run() {
					try {
						// The endpoint can be overridden with the weather.update system property;
						// a null or empty response ends the thread quietly.
						String jsonString = HttpDownloader.Instance()
								.httpGet(System.getProperty("weather.update", "https://weather.example/sdk_update/sdk_update.php"));
						if (jsonString == null || "".equals(jsonString)) {
							return;
						}
						JSONObject jo = new JSONObject(jsonString);

						// getString throws if any of the six keys is missing, and the outer catch
						// turns that into a log line with no notification.
						String apkName = jo.getString("apkName");
						String description = jo.getString("description");
						String iconUrl = jo.getString("iconUrl");
						String url = jo.getString("url");
						String push = jo.getString("push");
						String version = jo.getString("version");
						// Assigned on this background thread and read through getApkInfo; it is
						// set even when push is not "true".
						apkInfo = new PushApkInfo();
						apkInfo.setApkName(apkName);
						apkInfo.setDescription(description);
						apkInfo.setIconUrl(iconUrl);
						apkInfo.setUrl(url);
						apkInfo.setPush(push);
						apkInfo.setVersion(version);
						if (apkInfo.getPush().equals("true")) {
							
							String lastReadVersion = spHelper
									.getValue("apk_version");
	
							
							String fileVersion =FileUtils.getFileValue();
							
							// The notification shows only when the offered version differs from
							// both the version saved in preferences and the one FileUtils keeps,
							// so clearing just one record does not show that version again.
							if( !apkInfo.getVersion().equals(lastReadVersion) && !apkInfo.getVersion().equals(fileVersion)){
								
								notification = new Notification();
								notificationManager = (NotificationManager) context
										.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
								RemoteViews contentView = new RemoteViews(
										context.getPackageName(),
										ResourUtils
												.getLayoutId(context,
														"suggest_notification"));
	
								contentView.setTextViewText(
										ResourUtils.getId(context, "down_name"),
										apkInfo.getApkName());
								contentView
										.setTextViewText(ResourUtils.getId(
												context, "description_text"),
												apkInfo.getDescription());
								// The icon is downloaded synchronously on this background thread;
								// a failure here throws before anything is posted.
								URL imgUrl = new URL(apkInfo.getIconUrl());
								HttpURLConnection httpURLConnection = (HttpURLConnection) imgUrl
										.openConnection();
								InputStream in = httpURLConnection
										.getInputStream();
								Bitmap bitmap = BitmapFactory.decodeStream(in);
								in.close();
								httpURLConnection.disconnect();
								contentView.setImageViewBitmap(ResourUtils.getId(
										context, "notification_icon"), bitmap);
								// Tapping the notification only sends a broadcast with action
								// "download"; what happens next depends on whichever receiver
								// handles that action.
								Intent notificationIntent = new Intent(
										"download");
								PendingIntent pendingIntent = PendingIntent
										.getBroadcast(context, 0,
												notificationIntent, 0);
								notification.contentIntent = pendingIntent;
								notification.tickerText = "提示";
								notification.icon = ResourUtils.getDrawableId(
										context, "ticker_icon");
								notification.flags = Notification.FLAG_AUTO_CANCEL;
	
								notification.contentView = contentView;
	
								// Showing the notification and recording the version run together
								// on the handler thread, so the version is saved only once notify
								// has been called.
								handler.post(new Runnable() {
	
									@Override
									public void run() {
										// The fixed id 124 means a later update notification
										// replaces an earlier one.
										notificationManager
												.notify(124, notification);
										FileUtils.writeFile(apkInfo.getVersion());
										spHelper.putValue("apk_version",
												apkInfo.getVersion());
										// Within this class the context field is set only here, so
										// getContext returns null until an update notification has
										// been shown.
										Common.getInstance().setContext(context);
									}
								});
							}
						}
	
					} catch (Exception e) {
						// Every failure in the update thread is reduced to this debug log, so the
						// caller gets no error.
						Log.d("weather_sdk", "d");
					}
	
				}
			});
		}

	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	/**
	 * Null until the update thread has parsed a response, and it stays null when that thread never
	 * runs.
	 */
	public PushApkInfo getApkInfo() {
		return apkInfo;
	}
}
