/*
 * Builds and fills a weather page for one city. It inflates a pager view with a pull-to-refresh
 * scroll view, places a content item view inside it, and fills the content widgets from an
 * AreaWeatherInfo parsed from JSON. The data comes from the local database when the device is
 * offline or the last update is under half an hour old; otherwise a GetData request is made.
 * Loading runs on ThreadUtils threads, and UI changes are posted back through handler. A second
 * path downloads an APK to external storage on a worker thread, while a Timer refreshes a progress
 * notification each second. Shared flags coordinate the two threads.
 */
package com.weather.weather2345sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrevio.classes.Aqi;
import com.zalrevio.classes.AreaWeatherInfo;
import com.zalrevio.classes.GetData;
import com.zalrevio.classes.LiveZhiShu;
import com.zalrevio.classes.OneDayWeather;
import com.zalrevio.classes.PullRefreshScrollView;
import com.zalrevio.classes.RealTimeWeather;
import com.zalrevio.classes.Waring;
import com.zalrevio.common.Common;
import com.zalrevio.constant.Constant;
import com.zalrevio.db.DbUtils;
import com.zalrevio.http.NetUtils;
import com.zalrevio.tools.FileUtils;
import com.zalrevio.tools.MD5;
import com.zalrevio.tools.ResourUtils;
import com.zalrevio.tools.SharedPreferencesHelper;
import com.zalrevio.tools.StringUtils;
import com.zalrevio.tools.ThreadUtils;
import com.pelbelor.yomaiclient.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * One instance owns one city's page. The constructor loads data for it, getView hands the page to
 * its container, and clear drops the references once the page is discarded.
 */
public class PaperItemView
{
	/**
	 * Found in pagerView. It holds itemView as its child and reports pull-refresh gestures, so it
	 * must exist before any refresh call.
	 */
	public PullRefreshScrollView		mPullScrollView		= null;
	
	Activity							acitivty			= null;
	/**
	 * Shared scratch calendar. initAllWidget and setW15Time both overwrite it, so its time depends
	 * on whichever of them ran last.
	 */
	Calendar							calendar			= null;
	public AreaWeatherInfo				weatherInfo			= null;
	/**
	 * Decides whether initAllWidget shows the location icon. It comes from areaMap when the map
	 * has an entry, otherwise from the database.
	 */
	boolean								isLocation			= false;
	/**
	 * Becomes true on the first initAllWidget. After that, initAllWidget skips the full repaint
	 * and only updates the "just updated" label.
	 */
	boolean								isLoaded			= false;
	String								cityId				= "";
	SharedPreferencesHelper				sp					= null;
	/**
	 * Holds the last JSON text that a loader thread read from the database. Worker threads write
	 * it.
	 */
	String								jsonStr				= null;
	/**
	 * Created in the constructor, so posted runnables run on the thread that built this page.
	 */
	Handler								handler				= null;
	TextView							waringText			= null;
	String								updateTimeText		= null;
	Button								btRetry				= null;
	Button								downloadBt			= null;
	
	View								itemView			= null;					// 当前ITEM对应的View
	View								pagerView			= null;					// 父View,由多个ITEM View组成

	LayoutInflater						inflater			= null;
	// 单个ITEM控件
	ImageView							locationFlagImg		= null;	// 定位城市标示
	TextView							addressName			= null; 	// 地址
	View								weatherImg			= null;	// 天气图标
	TextView							weatherText			= null;	// 天气类型描述
	TextView							updateTime			= null;	// 更新时间
	TextView							tempText			= null;		// 气温区间
	TextView							realTempText		= null;	// 实时气温
	TextView							windText			= null; 	// 风向和风力
	TextView							airPressText		= null;	// 气压
	TextView							aqiText				= null; 	// AQI值
	TextView							w15Text				= null;			// 15天天气预报标题

	TextView							changeText			= null;

	// 七天天气预报
	RelativeLayout						w15_item1			= null;
	RelativeLayout						w15_item2			= null;
	RelativeLayout						w15_item3			= null;
	RelativeLayout						w15_item4			= null;
	RelativeLayout						w15_item5			= null;
	RelativeLayout						w15_item6			= null;
	RelativeLayout						w15_item7			= null;
	RelativeLayout						w15_item8			= null;
	RelativeLayout						w15_item9			= null;
	RelativeLayout						w15_item10			= null;
	RelativeLayout						w15_item11			= null;
	RelativeLayout						w15_item12			= null;
	RelativeLayout						w15_item13			= null;
	RelativeLayout						w15_item14			= null;
	RelativeLayout						w15_item15			= null;
	TextView							w15TimeText1		= null;
	TextView							w15WeatherText1		= null;
	TextView							w15WeatherTemp1		= null;
	TextView							w15TimeText2		= null;
	TextView							w15WeatherText2		= null;
	TextView							w15WeatherTemp2		= null;
	TextView							w15TimeText3		= null;
	TextView							w15WeatherText3		= null;
	TextView							w15WeatherTemp3		= null;
	TextView							w15TimeText4		= null;
	TextView							w15WeatherText4		= null;
	TextView							w15WeatherTemp4		= null;
	TextView							w15TimeText5		= null;
	TextView							w15WeatherText5		= null;
	TextView							w15WeatherTemp5		= null;
	TextView							w15TimeText6		= null;
	TextView							w15WeatherText6		= null;
	TextView							w15WeatherTemp6		= null;
	TextView							w15TimeText7		= null;
	TextView							w15WeatherText7		= null;
	TextView							w15WeatherTemp7		= null;

	// 生活指数区域 - 9个指数
	TextView							liveText1			= null;
	TextView							liveText2			= null;
	TextView							liveText3			= null;
	TextView							liveText4			= null;
	TextView							liveText5			= null;
	TextView							liveText6			= null;
	TextView							liveText7			= null;
	TextView							liveText8			= null;

	RelativeLayout						liveOneLayout		= null;	// 第一行生活指数布局
	RelativeLayout						liveTwoLayout		= null;	// 第二行生活指数布局
	RelativeLayout						liveThreeLayout		= null;	// 第三行生活指数布局
	RelativeLayout						liveFouthLayout		= null;	// 第四行生活指数布局
	LinearLayout						liveFouthLine		= null; 	// 第四行生活指数分隔线
	// 穿衣指数
	RelativeLayout						liveZeroLayout		= null;	// 穿衣指数布局
	LinearLayout						liveZeroLine		= null;	// 穿衣指数布局
	LinearLayout						liveZhishuLayout	= null;	// 穿衣指数布局
	ImageView							liveZhishuImg		= null;	// 穿衣指数布局
	TextView							liveZhishuTitle		= null;	// 穿衣指数布局
	TextView							liveZhishuText		= null;	// 穿衣指数布局

	RelativeLayout						progressBar			= null;
	RelativeLayout						suggestLayout		= null;
	TextView							suggestText			= null;

	/**
	 * Colour words searched in the alert title, in this order. The index of the first match picks
	 * one of the four warning icons.
	 */
	String[]							keyworks			= new String[] { "蓝色", "黄色", "橙色", "红色" };

	/**
	 * Set by the pull listener or the retry click. It makes loadData skip the half-hour freshness
	 * check, and initAllWidget clears it.
	 */
	boolean								isPullRefresh		= false;
	/**
	 * Both flags come from the first forecast day in initAllWidget. They decide which forecast day
	 * counts as "today" and how rows are labelled.
	 */
	boolean								isFirstIsToday		= false;
	boolean								isFirstIsYestDay	= false;
	/**
	 * Cache keyed by "location" + cityId. A value of "yes" marks the city as the located one.
	 */
	Map<String, String>					areaMap				= null;
	/**
	 * Taken from Common when it has them, otherwise built once at construction. They are never
	 * refreshed, so a page kept across midnight keeps the old dates.
	 */
	Calendar							cToday				= null;
	Calendar							cYestToday			= null;
	Calendar							cTomorrow			= null;

	/**
	 * Set at the very start of initAllWidget. initScreen checks it to avoid rendering twice.
	 */
	boolean								isInit				= false;

	TextView							pm25Text			= null;
	View								pmLine				= null;

	// ================================下载相关================================
	long								totalLength2		= 0;
	long								downLength2			= 0;
	/**
	 * Percent from 0 to 100. The download thread writes it and the timer thread reads it for the
	 * notification.
	 */
	int									downProgress2		= 0;
	Timer								mTimer2				= null;
	RemoteViews							remoteViews2		= null;
	/**
	 * The progress and completion notifications share this id, so each notify replaces the one
	 * shown before.
	 */
	int									notifyId2			= 123;
	/**
	 * True while idle and false from a 200 response until the rename succeeds or a cancel runs.
	 * The download button refuses to start while it is false.
	 */
	boolean								isDownFinish2		= true;
	Notification						notification2		= null;
	NotificationManager					notificationManager2= null;
	/**
	 * Loop guard for the read loop. It is set when the expected length is reached or when
	 * cancelDownload runs.
	 */
	boolean								isStop2				= false;
	/**
	 * Points at the ".apk.tmp" file while downloading and at the renamed ".apk" file after
	 * success. cancelDownload sets it to null.
	 */
	File								apkFile				= null;
	FileUtils							fileUtils2			= null;
	/**
	 * Set by cancelDownload. It stops the delayed notification start and blocks the completion
	 * check in the timer.
	 */
	boolean								isCancel2			= false;
	GetData								get2				= null;
	String								apkName2			= "天气助手";
	boolean								isDowning			= false;
	/**
	 * Stays true after a user cancel so that the failure path of the ongoing download shows no
	 * toast. ApkDownloadTask resets it when it starts.
	 */
	boolean								isUserCancel2		= false;

	// 刷新事件
	private final class PullRefreshListener implements PullRefreshScrollView.OnDragListener
	{
		public PullRefreshListener()
		{
		}

		public void onStartPullRefresh()
		{
			// The flag must be set before loadData so that the request goes to the network even if
			// the stored data is fresh.
			isPullRefresh = true;
			loadData();
		}
	}

	/**
	 * Needs the Activity for inflation, resources and the database, and a cityId. A null cityId
	 * builds the page but loads nothing. get is shared and receives a callback for each network
	 * fetch.
	 */
	public PaperItemView(Activity activity, String cityId, GetData get)
	{
		calendar = Calendar.getInstance();
		get2 = get;

		// Today, yesterday and tomorrow are used for day labels. Common's shared calendars are
		// used as they are, and local ones are built only when those are missing.
		if (Common.todayCalendar != null)
		{
			cToday = Common.todayCalendar;
		}
		else
		{
			cToday = Calendar.getInstance();
		}

		if (Common.yestDayCalendar != null)
		{
			cYestToday = Common.yestDayCalendar;
		}
		else
		{
			cYestToday = Calendar.getInstance();
			cYestToday.add(Calendar.DAY_OF_MONTH, -1);
		}

		if (Common.tomorrowCalendar != null)
		{
			cTomorrow = Common.tomorrowCalendar;
		}
		else
		{
			cTomorrow = Calendar.getInstance();
			cTomorrow.add(Calendar.DAY_OF_MONTH, 1);
		}

		acitivty = activity;
		inflater = acitivty.getLayoutInflater();
		// itemView holds the weather content and pagerView is the outer page. findWidgets later
		// adds itemView into the scroll view of pagerView.
		itemView = inflater.inflate(
				ResourUtils.getLayoutId(acitivty, "pager_item_layout"), null);
		pagerView = inflater.inflate(
				ResourUtils.getLayoutId(acitivty, "weather_pager"), null);
		this.cityId = cityId;

		// The city is registered in the database as a side effect of construction. It is stored as
		// the location city when Common says it came from location, otherwise as an added area.
		if (Common.getInstance().getWhere().equals("location"))
		{
			DbUtils.saveLocationCity(cityId, activity);
		}
		else
		{
			// 添加到数据库中
			DbUtils.addAreaInfo(cityId, activity);
		}

		sp = new SharedPreferencesHelper(activity);

		// The Handler must exist before findWidgets and loadData, because loader threads post UI
		// work through it.
		handler = new Handler();
		// 控件初始化
		findWidgets();
		// The spinner stays up until initAllWidget finishes, or until loadDataRunnable finds no
		// network.
		progressBar.setVisibility(View.VISIBLE);

		areaMap = Common.areaMap;
		// A missing shared map is replaced with an empty one, so the lookup below falls through to
		// the database.
		if (areaMap == null)
		{
			areaMap = new HashMap<String, String>();
		}
		if (areaMap.containsKey("location" + cityId))
		{
			if (areaMap.get("location" + cityId).equals("yes"))
			{
				isLocation = true;
			}
			else
			{
				isLocation = false;
			}
		}
		else
		{
			isLocation = DbUtils.isLocationArea(cityId, acitivty);
		}
		// 顶部隐藏
		mPullScrollView.setScrollViewListener(new PullRefreshScrollView.ScrollViewListener() {
			@Override
			public void onScrollChanged(int l, int t, int oldl, int oldt)
			{
				// Any scroll that ends 10 pixels or less from the top snaps back to exactly 0, so
				// a small leftover offset never stays visible.
				if (t <= 10)
				{
					mPullScrollView.scrollTo(0, 0);
				}
			}
		});
		// Construction starts loading at once. The result appears later through handler, not
		// before the constructor returns.
		if (cityId != null)
		{
			loadData();
		}

	}

	// 下拉刷新控件
	public void pullRefresh()
	{

		if (weatherInfo == null)
		{
			progressBar.setVisibility(View.VISIBLE);
			hideSuggest();
			loadDataRunnable();
		}
		else if (isMoreThanHalf_Hour() && NetUtils.isHttpConnected(acitivty))
		{
			mPullScrollView.pullRefresh();
		}
	}

	public void loadLocalData()
	{
		// The local jsonStr is only a presence check. WeatherRefreshLoader reads the database
		// again on its own thread and renders the result.
		String jsonStr = DbUtils.getWeatherDataByAreaId(cityId, acitivty);

		if (jsonStr != null && !jsonStr.equals(""))
		{
			ThreadUtils.newThread(new WeatherRefreshLoader());
		}
	}

	/**
	 * Reads, parses and renders cached data on a background thread, whatever the network state.
	 * Nothing is shown if the database has no data for the city.
	 */
	public void loadLocalData2()
	{
		ThreadUtils.newThread(new DbWeatherLoader());
	}

	private class DbWeatherLoader implements Runnable
	{

		@Override
		public void run()
		{
			// Runs off the UI thread. Parsing happens here, and only the widget work is posted to
			// handler.
			jsonStr = DbUtils.getWeatherDataByAreaId(cityId, acitivty);
			if (jsonStr != null && !"".equals(jsonStr))
			{
				weatherInfo = Common.getInstance()
						.weatherJsonParser(jsonStr);
				handler.post(new Runnable() {
					@Override
					public void run()
					{
						hideSuggest();
						initAllWidget();
					}
				});
			}
		}
	}

	/**
	 * Fills weatherInfo from the database without touching the UI. initScreen can render it later.
	 */
	public void loadLocalData3()
	{
		ThreadUtils.newThread(new CachedWeatherLoader());
	}

	private class CachedWeatherLoader implements Runnable
	{
		public void run()
		{
			// Existing data is kept, so this loader never replaces newer data from the network.
			if (weatherInfo == null)
			{
				jsonStr = DbUtils.getWeatherDataByAreaId(cityId, acitivty);
				if (jsonStr != null && !"".equals(jsonStr))
				{
					weatherInfo = Common.getInstance()
							.weatherJsonParser(jsonStr);
				}
			}
		}
	}

	/**
	 * True when the stored update time for this city is more than 1,800,000 ms (30 minutes) away
	 * from now. For example, a last update at 10:00:00 checked at 10:31:00 gives 1,860,000 and
	 * returns true. A missing key leaves last_l at 0, so the delay is huge and the result is true.
	 * A value that cannot be parsed throws, and the result stays at its default of true.
	 */
	public boolean isMoreThanHalf_Hour()
	{
		long now_l = 0;
		long last_l = 0;
		long delay = 0;
		boolean isUpdate = true; // 是否需要更新
		try
		{
			now_l = System.currentTimeMillis();
			String lastTime = sp.getValue(cityId + "last_update_time");
			if (lastTime != null)
			{
				last_l = Long.parseLong(lastTime);
			}
			// The absolute value makes a clock set backwards count as elapsed time too.
			delay = Math.abs(now_l - last_l);
			if (delay > 1800000L)
			{
				// 超过半小时,需要更新
				isUpdate = true;
			}
			else
			{
				// 没有超过半小时，不需要更新
				isUpdate = false;
			}

		}
		catch (Exception ex)
		{
		}

		return isUpdate;
	}

	/**
	 * 更新页面
	 */
	private synchronized void loadDataRunnable()
	{
		if (!NetUtils.isHttpConnected(acitivty))
		{
			showSuggest();
			progressBar.setVisibility(View.GONE);
		}
		else
		{
			if (!isLoaded)
			{
				hideSuggest();
				// During a pull refresh the scroll view's own header shows progress, so the centre
				// spinner stays hidden.
				if (!isPullRefresh)
				{
					progressBar.setVisibility(View.VISIBLE);
				}
			}

			ThreadUtils.newThread(new CityDataFetcher());
		}
	}

	// 从网络获取城市天气数据
	final class CityDataFetcher implements Runnable
	{
		/**
		 * A reference to the enclosing page, reachable from the callback that receives this
		 * runnable.
		 */
		final PaperItemView outer = PaperItemView.this;

		@Override
		public void run()
		{
			get2.setOnGetCityDataListener(new CityDataCallback(this));
			get2.getCityData(cityId);
		}
	}

	/**
	 * 初始化页面
	 */
	public void initScreen()
	{
		// Renders only when nothing has been rendered yet and at least one forecast day exists.
		// Calling it again after a render does nothing.
		if (!isInit && weatherInfo != null && weatherInfo.getDays7() != null && weatherInfo.getDays7().size() > 0)
		{
			hideSuggest();
			initAllWidget();
		}
	}

	/**
	 * 刷新页面
	 */
	public void loadData()
	{
		try
		{
			if (!NetUtils.isHttpConnected(acitivty))
			{
				ThreadUtils.newThread(new WeatherRefreshLoader());
			}
			else
			{
				if (!isPullRefresh && !isMoreThanHalf_Hour())
				{
					ThreadUtils.newThread(new WeatherRefreshLoader());
				}
				else
				{
					loadDataRunnable();
				}

			}
		}
		catch (Exception e)
		{
		}
	}

	// 从数据库读取天气数据并刷新界面
	private final class WeatherRefreshLoader implements Runnable
	{
		@Override
		public void run()
		{
			// The pull header is retracted after 800 ms whether or not cached data exists, so a
			// refresh from cache still ends the header animation.
			if (isPullRefresh)
			{
				handler.postDelayed(new Runnable() {
					@Override
					public void run()
					{
						mPullScrollView.onRefreshComplete();
					}
				}, 800);
			}
			// Parsing runs on this worker thread, while hideSuggest and initAllWidget must run on
			// the handler thread because they touch views.
			jsonStr = DbUtils.getWeatherDataByAreaId(cityId, acitivty);
			if (jsonStr != null && !jsonStr.equals(""))
			{
				weatherInfo = Common.getInstance().weatherJsonParser(jsonStr);
				handler.post(new Runnable() {
					@Override
					public void run()
					{
						hideSuggest();
						initAllWidget();
					}
				});
			}
			else
			{
				handler.post(new Runnable() {
					@Override
					public void run()
					{
						showSuggest();
					}
				});
			}
		}
	}

	/**
	 * 显示提示语
	 */
	final void showSuggest()
	{
		suggestLayout.setVisibility(View.VISIBLE);
		if (NetUtils.isHttpConnected(acitivty))
		{
			suggestText.setText("网络不稳定，请点击重试。");
		}
		else
		{
			suggestText.setText("网络未连接，请连网重试。");
		}
	}

	/**
	 * 隐藏提示语
	 */
	final void hideSuggest()
	{
		suggestLayout.setVisibility(View.GONE);
	}

	/**
	 * 控件初始化
	 */
	private void findWidgets()
	{
		mPullScrollView = (PullRefreshScrollView) pagerView
				.findViewById(ResourUtils.getId(acitivty, "pull_to_refresh_scrollview"));
		suggestText = (TextView) (pagerView.findViewById(ResourUtils.getId(acitivty, "have_no_net_msg")));
		progressBar = (RelativeLayout) pagerView.findViewById(ResourUtils.getId(acitivty, "loading"));
		locationFlagImg = (ImageView) itemView
				.findViewById(ResourUtils.getId(acitivty, "pager_city_location_indicator"));
		addressName = (TextView) itemView.findViewById(ResourUtils.getId(acitivty, "pager_city_name"));
		weatherImg = itemView.findViewById(ResourUtils.getId(acitivty, "pager_weather_img"));

		weatherText = (TextView) itemView.findViewById(ResourUtils.getId(acitivty, "pager_weather_text"));
		updateTime = (TextView) itemView.findViewById(ResourUtils.getId(acitivty, "pager_update_time"));
		tempText = (TextView) itemView.findViewById(ResourUtils.getId(acitivty, "pager_temp"));
		realTempText = (TextView) itemView.findViewById(ResourUtils.getId(acitivty, "pager_current_temp"));
		windText = (TextView) itemView.findViewById(ResourUtils.getId(acitivty, "pager_wind"));
		airPressText = (TextView) itemView.findViewById(ResourUtils.getId(acitivty, "pager_air_press"));
		aqiText = (TextView) itemView.findViewById(ResourUtils.getId(acitivty, "pager_air_aqi"));
		w15Text = (TextView) itemView.findViewById(ResourUtils.getId(acitivty, "pager_weather_15w_text"));
		waringText = (TextView) itemView.findViewById(ResourUtils.getId(acitivty, "waring_text"));
		suggestLayout = (RelativeLayout) pagerView.findViewById(ResourUtils.getId(acitivty, "pager_no_data_suggest"));
		btRetry = (Button) pagerView.findViewById(ResourUtils.getId(acitivty, "have_no_net_retry"));
		pm25Text = (TextView) itemView.findViewById(ResourUtils.getId(acitivty, "pm_2_5"));
		pmLine = itemView.findViewById(ResourUtils.getId(acitivty, "pm_line"));
		downloadBt = (Button) itemView.findViewById(ResourUtils.getId(acitivty, "download_bt"));
		changeText = (TextView) itemView.findViewById(ResourUtils.getId(acitivty, "change_text"));

		w15TimeText1 = (TextView) itemView.findViewById(ResourUtils.getId(acitivty, "w15d_time1"));
		w15WeatherText1 = (TextView) itemView.findViewById(ResourUtils.getId(acitivty, "w15d_weather1"));
		w15WeatherTemp1 = (TextView) itemView.findViewById(ResourUtils.getId(acitivty, "w15d_temp1"));

		w15TimeText2 = (TextView) itemView.findViewById(ResourUtils.getId(acitivty, "w15d_time2"));
		w15WeatherText2 = (TextView) itemView.findViewById(ResourUtils.getId(acitivty, "w15d_weather2"));
		w15WeatherTemp2 = (TextView) itemView.findViewById(ResourUtils.getId(acitivty, "w15d_temp2"));

		w15TimeText3 = (TextView) itemView.findViewById(ResourUtils.getId(acitivty, "w15d_time3"));
		w15WeatherText3 = (TextView) itemView.findViewById(ResourUtils.getId(acitivty, "w15d_weather3"));
		w15WeatherTemp3 = (TextView) itemView.findViewById(ResourUtils.getId(acitivty, "w15d_temp3"));

		w15TimeText4 = (TextView) itemView.findViewById(ResourUtils.getId(acitivty, "w15d_time4"));
		w15WeatherText4 = (TextView) itemView.findViewById(ResourUtils.getId(acitivty, "w15d_weather4"));
		w15WeatherTemp4 = (TextView) itemView.findViewById(ResourUtils.getId(acitivty, "w15d_temp4"));

		w15TimeText5 = (TextView) itemView.findViewById(ResourUtils.getId(acitivty, "w15d_time5"));
		w15WeatherText5 = (TextView) itemView.findViewById(ResourUtils.getId(acitivty, "w15d_weather5"));
		w15WeatherTemp5 = (TextView) itemView.findViewById(ResourUtils.getId(acitivty, "w15d_temp5"));

		w15TimeText6 = (TextView) itemView.findViewById(ResourUtils.getId(acitivty, "w15d_time6"));
		w15WeatherText6 = (TextView) itemView.findViewById(ResourUtils.getId(acitivty, "w15d_weather6"));
		w15WeatherTemp6 = (TextView) itemView.findViewById(ResourUtils.getId(acitivty, "w15d_temp6"));

		w15TimeText7 = (TextView) itemView.findViewById(ResourUtils.getId(acitivty, "w15d_time7"));
		w15WeatherText7 = (TextView) itemView.findViewById(ResourUtils.getId(acitivty, "w15d_weather7"));
		w15WeatherTemp7 = (TextView) itemView.findViewById(ResourUtils.getId(acitivty, "w15d_temp7"));

		w15_item1 = (RelativeLayout) itemView.findViewById(ResourUtils.getId(acitivty, "w15_item1"));
		w15_item2 = (RelativeLayout) itemView.findViewById(ResourUtils.getId(acitivty, "w15_item2"));
		w15_item3 = (RelativeLayout) itemView.findViewById(ResourUtils.getId(acitivty, "w15_item3"));
		w15_item4 = (RelativeLayout) itemView.findViewById(ResourUtils.getId(acitivty, "w15_item4"));
		w15_item5 = (RelativeLayout) itemView.findViewById(ResourUtils.getId(acitivty, "w15_item5"));
		w15_item6 = (RelativeLayout) itemView.findViewById(ResourUtils.getId(acitivty, "w15_item6"));
		w15_item7 = (RelativeLayout) itemView.findViewById(ResourUtils.getId(acitivty, "w15_item7"));
		w15_item15 = (RelativeLayout) itemView.findViewById(ResourUtils.getId(acitivty, "w15_item15"));

		liveText1 = (TextView) itemView.findViewById(ResourUtils.getId(acitivty, "live_text1"));
		liveText2 = (TextView) itemView.findViewById(ResourUtils.getId(acitivty, "live_text2"));
		liveText3 = (TextView) itemView.findViewById(ResourUtils.getId(acitivty, "live_text3"));
		liveText4 = (TextView) itemView.findViewById(ResourUtils.getId(acitivty, "live_text4"));
		liveText5 = (TextView) itemView.findViewById(ResourUtils.getId(acitivty, "live_text5"));
		liveText6 = (TextView) itemView.findViewById(ResourUtils.getId(acitivty, "live_text6"));
		liveText7 = (TextView) itemView.findViewById(ResourUtils.getId(acitivty, "live_text7"));
		liveText8 = (TextView) itemView.findViewById(ResourUtils.getId(acitivty, "live_text8"));

		liveOneLayout = (RelativeLayout) itemView.findViewById(ResourUtils.getId(acitivty, "live_zhishu_layout_one"));
		liveTwoLayout = (RelativeLayout) itemView.findViewById(ResourUtils.getId(acitivty, "live_zhishu_layout_two"));
		liveThreeLayout = (RelativeLayout) itemView
				.findViewById(ResourUtils.getId(acitivty, "live_zhishu_layout_three"));
		liveFouthLayout = (RelativeLayout) itemView
				.findViewById(ResourUtils.getId(acitivty, "live_zhishu_layout_fouth"));
		liveFouthLine = (LinearLayout) itemView.findViewById(ResourUtils.getId(acitivty, "live_zhishu_line_fouth"));
		liveZeroLayout = (RelativeLayout) itemView.findViewById(ResourUtils.getId(acitivty, "live_zhishu_rl_layout"));
		liveZeroLine = (LinearLayout) itemView.findViewById(ResourUtils.getId(acitivty, "live_zhishu_line_zero"));
		liveZhishuLayout = (LinearLayout) itemView.findViewById(ResourUtils.getId(acitivty, "live_chuanyi_layout"));
		liveZhishuImg = (ImageView) itemView.findViewById(ResourUtils.getId(acitivty, "live_zhi_shu_icon_0"));
		liveZhishuTitle = (TextView) itemView.findViewById(ResourUtils.getId(acitivty, "w15_live_zhishu_title0"));
		liveZhishuText = (TextView) itemView.findViewById(ResourUtils.getId(acitivty, "w15_live_zhishu_suggest"));

		// Putting itemView inside the scroll view makes pagerView, returned by getView, the
		// complete page.
		mPullScrollView.addChild(itemView);
		mPullScrollView.setonRefreshListener(new PullReloadListener(this));
		// One listener serves every clickable widget. onClick tells them apart by reference.
		ViewClickListener clickListener = new ViewClickListener();
		waringText.setOnClickListener(clickListener);
		suggestLayout.setOnClickListener(clickListener);
		btRetry.setOnClickListener(clickListener);
		mPullScrollView.setLongClickable(false);
		downloadBt.setOnClickListener(clickListener);
		locationFlagImg.setOnClickListener(clickListener);
		addressName.setOnClickListener(clickListener);
		changeText.setOnClickListener(clickListener);

	}

	/**
	 * Sets the AQI line and the level badge. textstr is the level word chosen in initAllWidget.
	 * "优" and "良" get the quality-index label and every other level gets the pollution-index
	 * label. For example, AQI 75 arrives as "良" and shows that label followed by " : 75".
	 */
	private void setAqiTextImage(Drawable drawable, String textstr)
	{
		StringBuffer sbText = new StringBuffer("");
		// /// ===============空气质量==================
		if (textstr.equals("优") || textstr.equals("良"))
		{
			sbText.append("空气质量指数");
		}
		else
		{
			sbText.append("空气污染指数");
		}

		// A missing Aqi or value throws inside this try. The badge views then keep their previous
		// visibility and the label has no number.
		try
		{
			Aqi aqi = weatherInfo.getAqi();
			String AQIValue = aqi.getAQI();

			// Values made only of spaces count as empty. In that case the level badge and its
			// divider are hidden.
			if (AQIValue != null && !AQIValue.replace(" ", "").equals(""))
			{
				sbText.append(" : " + AQIValue);

				pm25Text.setText(textstr);
				pm25Text.setVisibility(View.VISIBLE);
				pmLine.setVisibility(View.VISIBLE);
			}
			else
			{
				pm25Text.setVisibility(View.GONE);
				pmLine.setVisibility(View.GONE);
			}
		}
		catch (Exception e)
		{
		}

		// 预警信息
		Waring warning = weatherInfo.getAlert();
		String msg = "";
		if (warning != null)
		{
			msg = warning.getAlertShort();
		}
		aqiText.setText(sbText.toString());
		aqiText.setCompoundDrawablePadding(acitivty.getResources()
				.getDimensionPixelSize(ResourUtils.getDimenId(acitivty, "dp3")));
		int wh_i = acitivty.getResources()
				.getDimensionPixelSize(ResourUtils.getDimenId(acitivty, "dp1_3"));
		int wh = acitivty.getResources().getDimensionPixelSize(ResourUtils.getDimenId(acitivty, "dp20"));
		// Bounds are left, top, right and bottom, so the icon starts at dp1_3 and ends at dp20 in
		// both directions.
		drawable.setBounds(wh_i, wh_i, wh, wh);
		aqiText.setCompoundDrawables(drawable, null, null, null);
	}

	/**
	 * 初始化所有控件
	 */
	public void initAllWidget()
	{
		isInit = true;

		if (weatherInfo != null && weatherInfo.getDays7() != null)
		{
			String time = weatherInfo.getDays7().get(0).getTime();

			if (time != null && !"".equals(time))
			{
				// Forecast times are Unix seconds, so they are multiplied by 1000 for Calendar.
				long curTime = Long.parseLong(time) * 1000;
				calendar.setTimeInMillis(curTime);

				// Only the day-of-month numbers are compared. For example, a first-day timestamp
				// on the 13th with cYestToday on the 13th sets the yesterday flag.
				if (calendar.get(Calendar.DAY_OF_MONTH) == cToday.get(Calendar.DAY_OF_MONTH))
				{
					isFirstIsToday = true;
					isFirstIsYestDay = false;
				}
				else if (calendar.get(Calendar.DAY_OF_MONTH) == cYestToday.get(Calendar.DAY_OF_MONTH))
				{
					isFirstIsToday = false;
					isFirstIsYestDay = true;
				}
				else
				{
					isFirstIsToday = false;
					isFirstIsYestDay = false;
				}
			}
		}

		// 刷新加载的页面，设置为刚刚更新
		if (isPullRefresh)
		{
			isPullRefresh = false;
			updateTimeText = "刚刚更新";
			updateTime.setText(updateTimeText);
		}

		// Everything below runs once per instance. Later data reaches these widgets only through a
		// new page.
		if (!isLoaded)
		{
			isLoaded = true;
			// 是否显示定位标志
			if (isLocation)
			{
				locationFlagImg.setVisibility(View.VISIBLE);
			}
			else
			{
				locationFlagImg.setVisibility(View.GONE);
			}

			addressName.setText(weatherInfo.getCityName());

			// Builds the relative update text from the stored millisecond time. Under 60,000 ms it
			// reads "刚刚更新". Under an hour it shows whole minutes, so a gap of 25.5 minutes gives
			// "25分钟前更新". On the same day-of-month it shows the clock time with "今天". Anything else
			// shows the stale-data message.
			String lastUpdateTime = sp.getValue(cityId + "last_update_time");
			if (lastUpdateTime != null && !lastUpdateTime.equals(""))
			{
				long lastTime = Long.parseLong(lastUpdateTime);
				long now = System.currentTimeMillis();
				int lastDay = 0;
				int lastHour = 0;
				int lastMinute = 0;

				calendar.setTimeInMillis(lastTime);
				lastDay = calendar.get(Calendar.DAY_OF_MONTH);
				lastHour = calendar.get(Calendar.HOUR_OF_DAY);
				lastMinute = calendar.get(Calendar.MINUTE);

				// 当前时间
				calendar.setTimeInMillis(now);
				int day = calendar.get(Calendar.DAY_OF_MONTH);

				if (isPullRefresh)
				{
					isPullRefresh = false;
					updateTimeText = "刚刚更新";
				}
				else if (now - lastTime < 60000L)
				{
					updateTimeText = "刚刚更新";
				}
				else if (now - lastTime < 3600000L)
				{
					long temp = (now - lastTime) / 1000 / 60;
					updateTimeText = temp + "分钟前更新";
				}
				else if (day - lastDay == 0)
				{
					updateTimeText = "今天" + Common.getInstance().dealTime(lastHour) + ":"
							+ Common.getInstance().dealTime(lastMinute) + "发布";
				}
				else
				{
					updateTimeText = "数据过期，请连网刷新";
				}

				updateTime.setText(updateTimeText);
			}

			// 空气质量
			Aqi aqi = weatherInfo.getAqi();
			if (aqi != null)
			{
				String AQIValue = aqi.getAQI();

				if (AQIValue != null && !AQIValue.equals(""))
				{
					aqiText.setVisibility(View.VISIBLE);
					int intAQIValue = Integer.parseInt(AQIValue);

					if (intAQIValue <= 50)
					{
						setAqiTextImage(acitivty.getResources()
								.getDrawable(ResourUtils.getDrawableId(acitivty, "air_bg_1")), "优");
					}
					else if (intAQIValue <= 100)
					{
						setAqiTextImage(acitivty.getResources()
								.getDrawable(ResourUtils.getDrawableId(acitivty, "air_bg_2")), "良");
					}
					else if (intAQIValue <= 150)
					{
						setAqiTextImage(acitivty.getResources()
								.getDrawable(ResourUtils.getDrawableId(acitivty, "air_bg_3")), "轻度");
					}
					else if (intAQIValue <= 200)
					{
						setAqiTextImage(acitivty.getResources()
								.getDrawable(ResourUtils.getDrawableId(acitivty, "air_bg_4")), "中度");
					}
					else if (intAQIValue <= 300)
					{
						setAqiTextImage(acitivty.getResources()
								.getDrawable(ResourUtils.getDrawableId(acitivty, "air_bg_5")), "重度");
					}
					else if (intAQIValue <= 500)
					{
						setAqiTextImage(acitivty.getResources()
								.getDrawable(ResourUtils.getDrawableId(acitivty, "air_bg_6")), "严重");
					}
					else
					{
						setAqiTextImage(acitivty.getResources()
								.getDrawable(ResourUtils.getDrawableId(acitivty, "air_bg_7")), "爆表");
					}
				}
			}

			Waring warning = weatherInfo.getAlert();
			String msg = "";
			if (warning != null)
			{
				msg = warning.getAlertShort();
			}
			// With no short alert text, the warning line is hidden.
			if (msg == null || "".equals(msg))
			{
				waringText.setVisibility(View.GONE);
			}
			else
			{
				waringText.setVisibility(View.VISIBLE);
				int countR = 0;
				int iconType = 0;

				// The first colour word found in the alert title sets the icon index. A title
				// containing "橙色" gives index 2 and the orange icon. With no match the index stays
				// 0, so the blue icon is used.
				for (int i = 0; i < keyworks.length; i++)
				{
					countR = StringUtils.findTimes(warning.getTitle(), keyworks[i]);
					if (countR > 0)
					{
						iconType = i;
						break;
					}
				}

				// The warning icon is dp14_5 wide and dp12_5 tall.
				int wh_i = acitivty.getResources()
						.getDimensionPixelSize(ResourUtils.getDimenId(acitivty, "dp14_5"));
				int wh = acitivty.getResources()
						.getDimensionPixelSize(ResourUtils.getDimenId(acitivty, "dp12_5"));

				if (iconType == 0)
				{
					Drawable drawable2 = acitivty.getResources()
							.getDrawable(ResourUtils.getDrawableId(acitivty, "waring_blue_no"));
					drawable2.setBounds(0, 0, wh_i, wh);
					waringText.setCompoundDrawables(drawable2, null, null, null);

				}
				else if (iconType == 1)
				{
					Drawable drawable2 = acitivty.getResources()
							.getDrawable(ResourUtils.getDrawableId(acitivty, "waring_yellow_no"));
					drawable2.setBounds(0, 0, wh_i, wh);
					waringText.setCompoundDrawables(drawable2, null, null, null);

				}
				else if (iconType == 2)
				{
					Drawable drawable2 = acitivty.getResources()
							.getDrawable(ResourUtils.getDrawableId(acitivty, "waring_orage_no"));
					drawable2.setBounds(0, 0, wh_i, wh);
					waringText.setCompoundDrawables(drawable2, null, null, null);

				}
				else if (iconType == 3)
				{
					Drawable drawable2 = acitivty.getResources()
							.getDrawable(ResourUtils.getDrawableId(acitivty, "waring_red_no"));
					drawable2.setBounds(0, 0, wh_i, wh);
					waringText.setCompoundDrawables(drawable2, null, null, null);
				}
				waringText.setText(msg);
			}

			// Index 0 is used when the first day is today; otherwise index 1 is used. That case
			// needs at least two forecast days.
			if (weatherInfo != null && weatherInfo.getDays7() != null && weatherInfo.getDays7().size() > 0)
			{
				OneDayWeather oneDay = null;
				if (isFirstIsToday)
				{
					oneDay = weatherInfo.getDays7().get(0);
				}
				else
				{
					if (isFirstIsYestDay)
					{

					}
					oneDay = weatherInfo.getDays7().get(1);
				}

				if (oneDay != null)
				{
					// 设置天气描述
					String wholeWea = oneDay.getWholeWea();
					if (wholeWea != null)
					{
						weatherText.setText(wholeWea);
					}

					// The hour comes from the shared calendar. Here it holds now when a
					// last-update time was stored, otherwise the first day's timestamp. From 6 up
					// to but not including 18 the day fields are used, and otherwise the night
					// fields.
					if (calendar.get(Calendar.HOUR_OF_DAY) < 18 && calendar.get(Calendar.HOUR_OF_DAY) >= 6)
					{
						if (wholeWea == null)
						{
							wholeWea = oneDay.getDayWeaShort();
							if (wholeWea != null)
							{
								weatherText.setText(wholeWea);
							}
						}
						else if (wholeWea.length() > 5)
						{
							wholeWea = oneDay.getDayWeaShort();
							weatherText.setText(wholeWea);
						}
						else
						{
							weatherText.setText(wholeWea);
						}
						String img = oneDay.getDayImg();

						if (img != null && !img.equals(""))
						{

							// Icons are found by resource name. A result of 0 means there is no
							// such drawable, and the previous background stays.
							int resId = Common.getInstance().getResourseIdByName("a_" + img, acitivty);
							if (resId != 0)
							{
								weatherImg.setBackgroundResource(resId);
							}
						}
					}
					else
					{
						if (wholeWea == null)
						{
							wholeWea = oneDay.getNightWeaShort();
							weatherText.setText(wholeWea);
						}
						else if (wholeWea.length() > 5)
						{
							wholeWea = oneDay.getNightWeaShort();
							weatherText.setText(wholeWea);
						}
						else
						{
							weatherText.setText(wholeWea);
						}
						String img = oneDay.getNightImg();

						if (img != null && !img.equals(""))
						{
							// At night, these image codes take the "b_" set and all other codes
							// take the "a_" set.
							if (img.equals("28") || img.equals("32") || img.equals("39") || img.equals("41")
									|| img.equals("65") || img.equals("20"))
							{
								int resId = Common.getInstance().getResourseIdByName("b_" + img, acitivty);
								if (resId != 0)
								{
									weatherImg.setBackgroundResource(resId);
								}
							}
							else
							{
								int resId = Common.getInstance().getResourseIdByName("a_" + img, acitivty);
								if (resId != 0)
								{
									weatherImg.setBackgroundResource(resId);
								}
							}
						}
					}
					// 设置气温
					if (oneDay.getWholeTemp() != null)
					{
						String whole = oneDay.getWholeTemp();
						// The full-width tilde U+FF5E is turned into ASCII "~" before "℃" is
						// appended.
						String whole2 = whole.replace("\uff5e", "~");
						tempText.setText(whole2 + "℃");
					}

					// 设置风向风力

					int hour = calendar.get(Calendar.HOUR_OF_DAY);
					if (hour < 18 && hour >= 6)
					{
						String dayWindDirection = oneDay.getDayWindDirection();
						String dayWindLevel = oneDay.getDayWindLevel();

						// Direction and level are joined when both exist and differ. If they are
						// equal or the level is missing, only the direction is shown.
						if (dayWindDirection != null && dayWindLevel != null && !dayWindDirection.equals(dayWindLevel))
						{
							windText.setText(dayWindDirection + dayWindLevel);
						}
						else if (dayWindDirection != null)
						{
							windText.setText(dayWindDirection);
						}
					}
					else
					{
						String nightWindDirection = oneDay.getNightWindDirection();
						String nightWindLevel = oneDay.getNightWindLevel();

						if (nightWindDirection != null && nightWindLevel != null
								&& !nightWindDirection.equals(nightWindLevel))
						{
							windText.setText(nightWindDirection + nightWindLevel);
						}
						else if (nightWindDirection != null)
						{
							windText.setText(nightWindDirection);
						}
					}
				}

				RealTimeWeather realTimeWea = weatherInfo.getSk();
				if (realTimeWea != null)
				{
					// 设置气温
					String skTemp = realTimeWea.getSk_temp();
					// Real-time temperature is hidden when it is empty, the text "null", or
					// contains "暂无".
					if (skTemp != null && !skTemp.equals("") && !skTemp.equalsIgnoreCase("null")
							&& StringUtils.findTimes(skTemp, "暂无") <= 0)
					{
						realTempText.setText("当前温度：" + skTemp + "℃");
					}
					else
					{
						realTempText.setVisibility(View.GONE);
					}

					// Pressure appears only when the first forecast day is today.
					if (!isFirstIsToday)
					{
						airPressText.setVisibility(View.GONE);
					}
					else
					{
						// 设置大气压
						String airPress = realTimeWea.getSk_ATM();

						// Pressure is rejected when it is empty, "null", just the unit "hPa",
						// contains "暂无", or contains "-".
						if (airPress != null && !airPress.equals("") && !airPress.equalsIgnoreCase("null")
								&& !airPress.trim().equalsIgnoreCase("hPa") && StringUtils.findTimes(airPress, "暂无") <= 0
								&& StringUtils.findTimes(airPress, "-") <= 0)
						{
							airPressText.setText("气压：" + realTimeWea.getSk_ATM());
						}
						else
						{
							airPressText.setVisibility(View.GONE);
						}
					}
				}

				// Both day lists are merged and sorted by OneDayWeather's own compareTo. The
				// heading counts every merged day, so 7 plus 8 days gives "15日天气预报". Only the
				// first seven merged days get rows.
				ArrayList<OneDayWeather> days7 = weatherInfo.getDays7();
				ArrayList<OneDayWeather> days8 = weatherInfo.getDays8();
				ArrayList<OneDayWeather> all = new ArrayList<OneDayWeather>();
				if (days7 != null && days7.size() != 0)
				{
					all.addAll(days7);
				}
				if (days8 != null && days8.size() != 0)
				{
					all.addAll(days8);
				}
				Collections.sort(all);

				w15Text.setText(all.size() + "日天气预报");

				for (int i = 0; i < all.size(); i++)
				{
					if (i == 0)
					{
						init15Widget(w15_item1, w15TimeText1, w15WeatherText1, w15WeatherTemp1, all, i);

					}
					else if (i == 1)
					{
						init15Widget(w15_item2, w15TimeText2, w15WeatherText2, w15WeatherTemp2, all, i);
					}
					else if (i == 2)
					{
						init15Widget(w15_item3, w15TimeText3, w15WeatherText3, w15WeatherTemp3, all, i);
					}
					else if (i == 3)
					{
						init15Widget(w15_item4, w15TimeText4, w15WeatherText4, w15WeatherTemp4, all, i);
					}
					else if (i == 4)
					{
						init15Widget(w15_item5, w15TimeText5, w15WeatherText5, w15WeatherTemp5, all, i);
					}
					else if (i == 5)
					{
						init15Widget(w15_item6, w15TimeText6, w15WeatherText6, w15WeatherTemp6, all, i);
					}
					else if (i == 6)
					{
						init15Widget(w15_item7, w15TimeText7, w15WeatherText7, w15WeatherTemp7, all, i);
					}
				}

				// Index 0 goes to the large clothing block title, and indices 1 to 8 go to
				// liveText1 to liveText8. Entries past index 8 are ignored.
				ArrayList<LiveZhiShu> liveZhishuList = weatherInfo.getZs();
				if (liveZhishuList != null)
				{
					LiveZhiShu liveZhishu = null;
					for (int i = 0; i < liveZhishuList.size(); i++)
					{
						liveZhishu = liveZhishuList.get(i);
						if (i == 0)
						{
							initLiveZhishuGrid(liveZhishuTitle, liveZhishu, i);
						}
						else if (i == 1)
						{
							initLiveZhishuGrid(liveText1, liveZhishu, i);
						}
						else if (i == 2)
						{
							initLiveZhishuGrid(liveText2, liveZhishu, i);
						}
						else if (i == 3)
						{
							initLiveZhishuGrid(liveText3, liveZhishu, i);
						}
						else if (i == 4)
						{
							initLiveZhishuGrid(liveText4, liveZhishu, i);
						}
						else if (i == 5)
						{

							initLiveZhishuGrid(liveText5, liveZhishu, i);
						}
						else if (i == 6)
						{
							initLiveZhishuGrid(liveText6, liveZhishu, i);
						}
						else if (i == 7)
						{
							initLiveZhishuGrid(liveText7, liveZhishu, i);
						}
						else if (i == 8)
						{
							initLiveZhishuGrid(liveText8, liveZhishu, i);
						}
					}
				}
			}

			// 加载完毕，去掉加载控件
			progressBar.setVisibility(View.GONE);
		}
	}

	/**
	 * Returns the default display's metrics for the Activity window.
	 */
	public DisplayMetrics getDisplaySize()
	{
		DisplayMetrics metric = new DisplayMetrics();
		acitivty.getWindowManager().getDefaultDisplay().getMetrics(metric);

		return metric;
	}

	/**
	 * Only the colour "red" counts as uncomfortable. Putting the constant first makes a null
	 * colour return false.
	 */
	private boolean isNotComfortable(String color)
	{

		return "red".equals(color);
	}

	/**
	 * When an ImageView is passed, the icon goes there. Otherwise it becomes the left drawable of
	 * liveText, a square of live_icon_wh with live_icon_right_margin padding.
	 */
	private void setLiveIcon(TextView liveText, int drawableId, ImageView liveZhishuImg)
	{
		if (liveZhishuImg != null)
		{
			liveZhishuImg.setImageResource(drawableId);

		}
		else
		{
			Drawable drawable = acitivty.getResources().getDrawable(drawableId);
			int drawableWh = acitivty.getResources()
					.getDimensionPixelSize(ResourUtils.getDimenId(acitivty, "live_icon_wh"));
			drawable.setBounds(0, 0, drawableWh, drawableWh);
			liveText.setCompoundDrawablePadding(acitivty.getResources()
					.getDimensionPixelSize(ResourUtils.getDimenId(acitivty, "live_icon_right_margin")));

			liveText.setCompoundDrawables(drawable, null, null, null);
		}

	}

	/**
	 * Fills one life-index cell and reveals its rows. Index 0 shows the clothing block and the
	 * first row, 1 the second row, 2 the third, and 3 the fourth row with its line. Higher indices
	 * rely on rows already shown. The cell content is chosen by the entry's name, not by its
	 * index, so an unknown name only changes visibility.
	 */
	private void initLiveZhishuGrid(TextView liveText, LiveZhiShu liveZhishu, int i)
	{

		if (liveZhishu != null)
		{
			if (i == 0)
			{
				liveZeroLayout.setVisibility(View.VISIBLE);
				liveZhishuLayout.setVisibility(View.VISIBLE);
				liveZeroLine.setVisibility(View.VISIBLE);
				liveOneLayout.setVisibility(View.VISIBLE);
			}
			else if (i == 1)
			{
				liveTwoLayout.setVisibility(View.VISIBLE);
			}
			else if (i == 2)
			{
				liveThreeLayout.setVisibility(View.VISIBLE);
			}
			else if (i == 3)
			{
				liveFouthLayout.setVisibility(View.VISIBLE);
				liveFouthLine.setVisibility(View.VISIBLE);
			}

			String name = liveZhishu.getName();
			String level;
			String levelColor;
			// For the clothing index, "hot" or "cold" selects the uncomfortable icon. A level that
			// is missing or "暂无" hides the whole clothing block.
			if (name.equals("穿衣指数")) // 穿衣指数
			{
				level = liveZhishu.getLevel();
				levelColor = liveZhishu.getLevelColor();

				if (level != null && !level.equals("暂无"))
				{
					if (levelColor.equals("hot") || levelColor.equals("cold"))
					{
						setLiveIcon(liveText, ResourUtils.getDrawableId(acitivty, "live_bu_shufu"), liveZhishuImg);
					}
					else
					{
						setLiveIcon(liveText, ResourUtils.getDrawableId(acitivty, "live_shufu"), liveZhishuImg);
					}
					liveText.setText(level);
					liveZhishuText.setText(liveZhishu.getText());
				}
				else
				{
					liveZhishuLayout.setVisibility(View.GONE);
				}
			}
			else if (name.equals("雨伞指数")) // 雨伞指数
			{
				level = liveZhishu.getLevel();
				levelColor = liveZhishu.getLevelColor();

				if (level != null)
				{
					if (isNotComfortable(levelColor))
					{
						setLiveIcon(liveText, ResourUtils.getDrawableId(acitivty, "live_san_no"), null);
					}
					else
					{
						setLiveIcon(liveText, ResourUtils.getDrawableId(acitivty, "live_san_yes"), null);
					}

					liveText.setText(level);
				}
			}
			else if (name.equals("晨练指数")) // 晨练指数
			{
				level = liveZhishu.getLevel();
				levelColor = liveZhishu.getLevelColor();

				if (level != null)
				{
					if (isNotComfortable(levelColor))
					{
						setLiveIcon(liveText, ResourUtils.getDrawableId(acitivty, "live_chenlian_no"), null);
					}
					else
					{
						setLiveIcon(liveText, ResourUtils.getDrawableId(acitivty, "live_chenlian_yes"), null);
					}

					liveText.setText(level);
				}
			}
			else if (name.equals("紫外线指数")) // 紫外线指数
			{
				level = liveZhishu.getLevel();
				levelColor = liveZhishu.getLevelColor();

				if (level != null)
				{
					if (isNotComfortable(levelColor))
					{
						setLiveIcon(liveText, ResourUtils.getDrawableId(acitivty, "live_yanjing_no"), null);
					}
					else
					{
						setLiveIcon(liveText, ResourUtils.getDrawableId(acitivty, "live_yanjing_yes"), null);
					}

					liveText.setText(level);
				}
			}
			else if (name.equals("感冒指数")) // 感冒指数
			{
				level = liveZhishu.getLevel();
				levelColor = liveZhishu.getLevelColor();

				if (level != null)
				{
					if (isNotComfortable(levelColor))
					{
						setLiveIcon(liveText, ResourUtils.getDrawableId(acitivty, "live_yao_no"), null);
					}
					else
					{
						setLiveIcon(liveText, ResourUtils.getDrawableId(acitivty, "live_yao_yes"), null);
					}

					liveText.setText(level);
				}
			}
			else if (name.equals("晾晒指数")) // 晾晒指数
			{
				level = liveZhishu.getLevel();
				levelColor = liveZhishu.getLevelColor();

				if (level != null)
				{
					if (isNotComfortable(levelColor))
					{
						setLiveIcon(liveText, ResourUtils.getDrawableId(acitivty, "live_yifu_no"), null);
					}
					else
					{
						setLiveIcon(liveText, ResourUtils.getDrawableId(acitivty, "live_yifu_yes"), null);
					}

					liveText.setText(level);
				}
			}
			else if (name.equals("洗车指数")) // 洗车指数
			{
				level = liveZhishu.getLevel();
				levelColor = liveZhishu.getLevelColor();

				if (level != null)
				{
					if (isNotComfortable(levelColor))
					{
						setLiveIcon(liveText, ResourUtils.getDrawableId(acitivty, "live_xiche_no"), null);
					}
					else
					{
						setLiveIcon(liveText, ResourUtils.getDrawableId(acitivty, "live_xiche_yes"), null);
					}

					liveText.setText(level);
				}
			}
			else if (name.equals("钓鱼指数")) // 钓鱼指数
			{
				level = liveZhishu.getLevel();
				levelColor = liveZhishu.getLevelColor();

				if (level != null)
				{
					if (isNotComfortable(levelColor))
					{
						setLiveIcon(liveText, ResourUtils.getDrawableId(acitivty, "live_diaoyu_no"), null);
					}
					else
					{
						setLiveIcon(liveText, ResourUtils.getDrawableId(acitivty, "live_diaoyu_yes"), null);
					}

					liveText.setText(level);
				}
			}
			else if (name.equals("交通指数")) // 交通指数
			{
				level = liveZhishu.getLevel();
				levelColor = liveZhishu.getLevelColor();

				if (level != null)
				{
					if (isNotComfortable(levelColor))
					{
						setLiveIcon(liveText, ResourUtils.getDrawableId(acitivty, "live_drive_no"), null);
					}
					else
					{
						setLiveIcon(liveText, ResourUtils.getDrawableId(acitivty, "live_drive_yes"), null);
					}

					liveText.setText(level);
				}
			}
		}
	}

	/**
	 * Shows one forecast row and fills its date, temperature, icon and description. The list
	 * passed as days7 is the merged list. A fresh Calendar supplies the current hour for the day
	 * or night choice.
	 */
	private void init15Widget(RelativeLayout layout, TextView time, TextView weather, TextView temp,
			ArrayList<OneDayWeather> days7, int i)
	{
		if (days7 != null && days7.get(i) != null)
		{
			layout.setVisibility(View.VISIBLE);

			OneDayWeather dayWeather = days7.get(i);
			String timeStr = dayWeather.getTime();
			String dayImg = dayWeather.getDayImg();
			String nightImg = dayWeather.getNightImg();
			String dayWeaShort = dayWeather.getDayWeaShort();
			String nightWeaShort = dayWeather.getNightWeaShort();
			String tempStr = dayWeather.getWholeTemp();

			setW15Time(time, timeStr);
			setTempRange(temp, tempStr);


			Calendar cc = Calendar.getInstance();
			setW15Icon(weather, dayImg, nightImg, i, cc);
			setW15Weather(weather, dayWeaShort, nightWeaShort, i, cc);
		}
	}

	/**
	 * Writes the row label as "MM/DD" followed by a suffix. It is synchronized because it
	 * overwrites the shared calendar. DAY_OF_WEEK minus 1 gives 0 for Sunday up to 6 for Saturday,
	 * and those two days are coloured blue.
	 */
	private synchronized void setW15Time(TextView weatherTime, String timeStr)
	{
		if (timeStr != null && !timeStr.trim().equals("") && !timeStr.equalsIgnoreCase("null"))
		{
			long timeStamp = Long.parseLong(timeStr);
			timeStamp = timeStamp * 1000;
			calendar.setTimeInMillis(timeStamp);
			String weekT = (calendar.get(Calendar.DAY_OF_WEEK) - 1) + "";
			// Weekdays take the row's own color again; the weekend sets blue below.
			if (weatherTime.getTag() == null)
				weatherTime.setTag(weatherTime.getTextColors());
			weatherTime.setTextColor((android.content.res.ColorStateList) weatherTime.getTag());

			if (weekT.equals("0"))
			{
				weekT = "日";
				weatherTime.setTextColor(acitivty.getResources()
						.getColor(ResourUtils.getColorId(acitivty, "w15_blue")));
			}
			else if (weekT.equals("1"))
			{
				weekT = "一";
			}
			else if (weekT.equals("2"))
			{
				weekT = "二";
			}
			else if (weekT.equals("3"))
			{
				weekT = "三";
			}
			else if (weekT.equals("4"))
			{
				weekT = "四";
			}
			else if (weekT.equals("5"))
			{
				weekT = "五";
			}
			else if (weekT.equals("6"))
			{
				weekT = "六";
				weatherTime.setTextColor(acitivty.getResources()
						.getColor(ResourUtils.getColorId(acitivty, "w15_blue")));
			}

			// "今天" is used only when the first day is today or yesterday. "昨天" is used only when
			// the first day is yesterday, and "明天" only when it is today. Every other case shows
			// the weekday. For example, with today on 03/05 and the first day today, the row for
			// 03/06 reads "03/06明天", and a Saturday 03/08 reads "03/08周六" in blue.
			if (cToday.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)
					&& cToday.get(Calendar.MONTH) == calendar.get(Calendar.MONTH)
					&& cToday.get(Calendar.DAY_OF_MONTH) == calendar.get(Calendar.DAY_OF_MONTH))
			{
				timeStr = (dealtime(calendar.get(Calendar.MONTH) + 1) + "/"
						+ dealtime(calendar.get(Calendar.DAY_OF_MONTH)) + "今天");
				if (!isFirstIsToday && !isFirstIsYestDay)
				{
					timeStr = (dealtime(calendar.get(Calendar.MONTH) + 1) + "/"
							+ dealtime(calendar.get(Calendar.DAY_OF_MONTH)) + "周" + weekT);
				}
			}
			else if (cYestToday.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)
					&& cYestToday.get(Calendar.MONTH) == calendar.get(Calendar.MONTH)
					&& cYestToday.get(Calendar.DAY_OF_MONTH) == calendar.get(Calendar.DAY_OF_MONTH))
			{
				if (isFirstIsToday)
				{
					timeStr = (dealtime(calendar.get(Calendar.MONTH) + 1) + "/"
							+ dealtime(calendar.get(Calendar.DAY_OF_MONTH)) + "周" + weekT);
				}
				else
				{
					timeStr = (dealtime(calendar.get(Calendar.MONTH) + 1) + "/"
							+ dealtime(calendar.get(Calendar.DAY_OF_MONTH)) + "昨天");
				}

				if (!isFirstIsToday && !isFirstIsYestDay)
				{
					timeStr = (dealtime(calendar.get(Calendar.MONTH) + 1) + "/"
							+ dealtime(calendar.get(Calendar.DAY_OF_MONTH)) + "周" + weekT);
				}
			}
			else if (cTomorrow.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)
					&& cTomorrow.get(Calendar.MONTH) == calendar.get(Calendar.MONTH)
					&& cTomorrow.get(Calendar.DAY_OF_MONTH) == calendar.get(Calendar.DAY_OF_MONTH))
			{
				if (isFirstIsToday)
				{
					timeStr = (dealtime(calendar.get(Calendar.MONTH) + 1) + "/"
							+ dealtime(calendar.get(Calendar.DAY_OF_MONTH)) + "明天");
				}
				else
				{
					timeStr = (dealtime(calendar.get(Calendar.MONTH) + 1) + "/"
							+ dealtime(calendar.get(Calendar.DAY_OF_MONTH)) + "周" + weekT);
				}
				if (!isFirstIsToday && !isFirstIsYestDay)
				{
					timeStr = (dealtime(calendar.get(Calendar.MONTH) + 1) + "/"
							+ dealtime(calendar.get(Calendar.DAY_OF_MONTH)) + "周" + weekT);
				}
			}
			else
			{
				timeStr = (dealtime(calendar.get(Calendar.MONTH) + 1) + "/"
						+ dealtime(calendar.get(Calendar.DAY_OF_MONTH)) + "周" + weekT);
			}

			weatherTime.setText(timeStr);

		}
	}

	/**
	 * Converts the full-width tilde, removes spaces and appends "℃". A null range clears the text,
	 * so a reused row shows nothing stale.
	 */
	private void setTempRange(TextView temp, String tempStr)
	{
		if (tempStr != null)
		{
			tempStr = tempStr.replace("\uff5e", "~");
			temp.setText(tempStr.replace(" ", "") + "℃");
		}
		else
		{
			temp.setText("");
		}
	}

	/**
	 * Sets the left drawable as a square of w15_icon_wh, with w15_icon_right_margin as padding.
	 */
	private void setWeatherIcon(TextView weather, int resoureId)
	{
		Drawable drawable = acitivty.getResources().getDrawable(resoureId);
		int drawableWh = acitivty.getResources()
				.getDimensionPixelSize(ResourUtils.getDimenId(acitivty, "w15_icon_wh"));
		drawable.setBounds(0, 0, drawableWh, drawableWh);
		weather.setCompoundDrawablePadding(acitivty.getResources()
				.getDimensionPixelSize(ResourUtils.getDimenId(acitivty, "w15_icon_right_margin")));
		weather.setCompoundDrawables(drawable, null, null, null);
	}

	/**
	 * Only the current day's row uses night icons: row 0 when the first day is today, row 1 when
	 * it is yesterday. Between 18:00 and 06:00 that row takes the night image, with the listed
	 * codes in the "d_" set and the rest in "c_". Every other row always shows the day image. Any
	 * exception is swallowed and the icon is left as it was.
	 */
	private void setW15Icon(TextView weather, String dayImg, String nightImg, int i, Calendar cc)
	{
		try
		{
			int hour = cc.get(Calendar.HOUR_OF_DAY);

			if ((isFirstIsToday && i == 0) || (isFirstIsYestDay && i == 1))
			{
				if (hour >= 18 || hour < 6)
				{
					if (nightImg != null && !nightImg.equals(""))
					{
						if (nightImg.equals("28") || nightImg.equals("32") || nightImg.equals("39") || nightImg.equals("41")
								|| nightImg.equals("65") || nightImg.equals("20"))
						{
							int resId = Common.getInstance().getResourseIdByName("d_" + nightImg, acitivty);
							if (resId != 0)
							{

								setWeatherIcon(weather, resId);
							}
						}
						else
						{
							int resId = Common.getInstance().getResourseIdByName("c_" + nightImg, acitivty);
							if (resId != 0)
							{
								setWeatherIcon(weather, resId);
							}
						}
					}
				}
				else
				{
					if (dayImg != null && !dayImg.equals(""))
					{
						int resId = Common.getInstance().getResourseIdByName("c_" + dayImg, acitivty);
						if (resId != 0)
						{
							setWeatherIcon(weather, resId);
						}
					}
				}
			}
			else
			{
				if (dayImg != null && !dayImg.equals(""))
				{
					int resId = Common.getInstance().getResourseIdByName("c_" + dayImg, acitivty);
					if (resId != 0)
					{
						setWeatherIcon(weather, resId);
					}
				}
			}

		}
		catch (Exception e)
		{
		}
	}

	/**
	 * Chooses the row description. Different day and night texts are joined with "转" when the
	 * result has at most five characters: "小雨转多云" has five and is shown. "雷阵雨转多云" has six, so the
	 * single text for the current time is used instead. Equal or missing texts also fall back to
	 * that single text.
	 */
	private void setW15Weather(TextView weather, String dayWeaShort, String nightWeaShort, int i, Calendar cc)
	{
		if (dayWeaShort != null && nightWeaShort != null && !dayWeaShort.equals(nightWeaShort))
		{
			if ((dayWeaShort + "转" + nightWeaShort).length() > 5)
			{
				int hour = cc.get(Calendar.HOUR_OF_DAY);

				if ((isFirstIsToday && i == 0) || (isFirstIsYestDay && i == 1))
				{
					if (hour >= 18 || hour < 6)
					{
						if (nightWeaShort != null && !"".equals(nightWeaShort))
						{
							weather.setText(nightWeaShort);
						}
					}
					else
					{
						if (dayWeaShort != null && !"".equals(dayWeaShort))
						{
							weather.setText(dayWeaShort);
						}
					}
				}
				else
				{
					if (dayWeaShort != null && !"".equals(dayWeaShort))
					{
						weather.setText(dayWeaShort);
					}
				}
			}
			else
			{
				weather.setText(dayWeaShort + "转" + nightWeaShort);
			}

		}
		else
		{
			int hour = cc.get(Calendar.HOUR_OF_DAY);
			if ((isFirstIsToday && i == 0) || (isFirstIsYestDay && i == 1))
			{
				if (hour >= 18 || hour < 6)
				{
					if (nightWeaShort != null && !"".equals(nightWeaShort))
					{
						weather.setText(nightWeaShort);
					}
				}
				else
				{
					if (dayWeaShort != null && !"".equals(dayWeaShort))
					{
						weather.setText(dayWeaShort);
					}
				}
			}
			else
			{
				if (dayWeaShort != null && !"".equals(dayWeaShort))
				{
					weather.setText(dayWeaShort);
				}
			}
		}
	}

	/**
	 * Zero-pads to two digits, so 3 becomes "03" and 12 stays "12".
	 */
	private String dealtime(int time)
	{
		String mm = time + "";
		if (mm.length() <= 1)
		{
			mm = "0" + mm;
		}

		return mm;
	}

	public void showLocationIndicator(boolean isLocationFlag)
	{
		if (isLocationFlag)
		{
			locationFlagImg.setVisibility(View.VISIBLE);
		}
		else
		{
			locationFlagImg.setVisibility(View.GONE);
		}
	}

	/**
	 * The layout params must be LinearLayout.LayoutParams, otherwise the cast throws. The top
	 * margin is 0 when isFit is true and dp6 otherwise.
	 */
	public void setTempMarginTop(boolean isFit)
	{
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tempText.getLayoutParams();
		if (isFit)
		{
			params.topMargin = 0;
		}
		else
		{
			params.topMargin = acitivty.getResources()
					.getDimensionPixelSize(ResourUtils.getDimenId(acitivty, "dp6"));
		}
		tempText.setLayoutParams(params);
	}

	public String getAreaId()
	{
		return cityId;
	}

	/**
	 * Reads the database on every call.
	 */
	public String getAreaName()
	{
		return DbUtils.getAreaNameById(cityId, acitivty);
	}

	public View getView()
	{
		return pagerView;
	}

	public boolean isLoaded()
	{
		return isLoaded;
	}

	private final class ViewClickListener implements View.OnClickListener
	{

		@Override
		public void onClick(View v)
		{
			// Retry forces a network fetch by setting isPullRefresh before loadData. Offline, it
			// only shows a toast.
			if (v == suggestLayout || v == btRetry)
			{
				if (!NetUtils.isHttpConnected(acitivty))
				{
					Toast.makeText(acitivty, "请连接网络", Toast.LENGTH_SHORT).show();
				}
				else
				{
					isPullRefresh = true;
					progressBar.setVisibility(View.VISIBLE);
					hideSuggest();
					loadData();
				}
			}
			else if (v == locationFlagImg || v == addressName || v == changeText)
			{
				// The location icon, city name and change text all open AddressActivity1 with a
				// slide-from-bottom animation.
				Intent intent = new Intent(acitivty, AddressActivity1.class);
				acitivty.startActivity(intent);
				acitivty.overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
			}
			else if (v == downloadBt)
			{
				// isDownFinish2 is false from a successful response until the download completes
				// or is cancelled, so a second tap is refused.
				if (!isDownFinish2)
				{
					Toast.makeText(acitivty, "正在下载，请稍候...", Toast.LENGTH_SHORT).show();
				}
				else
				{
					// 开始下载
					FileUtils fileUtils = new FileUtils();
					// Both the partial and the finished file are named by the MD5 of apkName2.
					// Each is deleted before a new download, so no old bytes mix with new ones.
					apkFile = new File(Environment.getExternalStorageDirectory() + "/" + MD5.getMd5(apkName2) + ".apk.tmp");
					if (apkFile.exists())
					{
						apkFile.delete();
					}
					apkFile = new File(Environment.getExternalStorageDirectory() + "/" + MD5.getMd5(apkName2) + ".apk");
					if (apkFile.exists())
					{
						apkFile.delete();
					}

					if (fileUtils.isAvailableSize("4",acitivty))
					{
						// A leftover completion notification is removed before the new download
						// posts its progress notification under the same id.
						if (notificationManager2 != null && isDownFinish2)
						{
							notificationManager2.cancel(notifyId2);
						}
						startDownload(Constant.weather_apk_url);
					}
					else
					{
						Toast.makeText(acitivty, "手机存储空间不足", Toast.LENGTH_SHORT).show();
					}

				}
			}
		}

	}

	/**
	 * Needs mounted external storage. On Wi-Fi the download starts at once. On mobile data the
	 * user must confirm in a dialog first. With neither connection, only a toast is shown.
	 */
	public void startDownload(final String downloadUrl)
	{
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
		{

			Toast.makeText(acitivty, "请先安装sd卡哦", Toast.LENGTH_SHORT).show();
			return;
		}
		if (NetUtils.isWifiConnected(acitivty))
		{
			start2();
		}
		else
		{
			if (NetUtils.is3GConnected(acitivty))
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(acitivty);

				builder.setTitle("流量提醒");
				builder.setMessage("下载将产生流量，是否继续？");
				builder.setIcon(ResourUtils.getDrawableId(acitivty, "icon"));
				builder.setPositiveButton("继续", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						dialog.dismiss();
						start2();
					}
				});

				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						dialog.dismiss();
					}
				});

				Dialog dialog = builder.create();
				dialog.setCanceledOnTouchOutside(true);
				dialog.show();
			}
			else
			{
				Toast.makeText(acitivty, "请连接网络", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Starts the download thread, then builds the progress notification 500 ms later on the
	 * handler thread. If building the notification throws, the download is cancelled and a failure
	 * toast is shown.
	 */
	public void start2()
	{
		Toast.makeText(acitivty, "开始下载...", Toast.LENGTH_SHORT).show();
		downProgress2 = 0;
		ThreadUtils.newThread(new ApkDownloadTask());
		handler.postDelayed(new Runnable() {
			@Override
			public void run()
			{
				// A download that already failed or was cancelled gets no notification.
				if (isCancel2) return;
				try
				{
					startRefreshNotification2();
				}
				catch (Exception e)
				{
					cancelDownload(false);
					Toast.makeText(acitivty, "下载失败，请重试", Toast.LENGTH_SHORT).show();
				}
			}
		}, 500);
	}

	/**
	 * Streams the APK to a ".tmp" file and renames it on success. All shared flags are reset
	 * first, so a previous cancel does not carry over into this attempt.
	 */
	final class ApkDownloadTask implements Runnable
	{
		@Override
		public void run()
		{
			URL url;
			HttpURLConnection connection = null;
			InputStream inputStream = null;
			FileOutputStream outputStream = null;

			try
			{
				downLength2 = 0;
				downProgress2 = 0;
				totalLength2 = 0;
				isStop2 = false;
				isCancel2 = false;
				isUserCancel2 = false;
				url = new URL(Constant.weather_apk_url);
				connection = (HttpURLConnection) url.openConnection();
				// Asking for identity encoding keeps the body uncompressed, so Content-Length
				// matches the bytes written to disk.
				connection.setRequestProperty("Accept-Encoding", "identity");
				connection.setDoInput(true);
				connection.setRequestMethod("GET");
				connection.connect();

				if (connection.getResponseCode() == 200)
				{

					isDownFinish2 = false;
					inputStream = connection.getInputStream();
					totalLength2 = connection.getContentLength();
					apkFile = new File(Environment.getExternalStorageDirectory() + "/" + MD5.getMd5(apkName2) + ".apk.tmp");
					apkFile.createNewFile();
					outputStream = new FileOutputStream(apkFile);
					byte[] buf = new byte[1024];
					int length = 0;
					while (!isStop2)
					{
						length = inputStream.read(buf);
						if (length < 0)
						{
							// 数据流已结束
							break;
						}
						outputStream.write(buf, 0, length);
						downLength2 += length;
						if (totalLength2 > 0)
						{
							// Progress is a whole percent. For example, 500,000 of 2,000,000 bytes
							// gives 25.
							downProgress2 = (int) ((downLength2 * 100) / totalLength2);
						}
						// The loop ends as soon as the expected length has been read, without
						// waiting for end of stream.
						if (totalLength2 >= 0 && downLength2 >= totalLength2)
						{
							isStop2 = true;
							break;
						}
					}

					// The streams are closed before the length check and rename, so the file size
					// on disk is final.
					try
					{
						outputStream.flush();
						outputStream.close();
						inputStream.close();
					}
					catch (Exception ex)
					{
						Log.d("ApkDownload", ex.toString());
					}

					File apkFile2 = new File(apkFile.getAbsolutePath());
					// Removing ".tmp" gives the name the timer and install later look for.
					File reNamedFile = new File(apkFile2.getAbsolutePath().replace(".tmp", ""));
					// With no Content-Length (-1) the body is read to its end, and only a cancel sets isStop2.
					if (totalLength2 < 0 ? !isStop2 : apkFile2.length() >= totalLength2 && isStop2)
					{
						if (apkFile2.renameTo(reNamedFile))
						{
							isDownFinish2 = true;
							apkFile = reNamedFile;
							Log.d("ApkDownload", "重命名成功");
						}
					}
					else
					{
						cancelDownload(false);
						handler.post(new Runnable() {
							@Override
							public void run()
							{
								if (!isUserCancel2)
								{
									Toast.makeText(acitivty, "下载失败", Toast.LENGTH_SHORT).show();
								}
							}
						});

					}
				}
				else
				{
					// A non-200 response counts as a failure. The failure toast is skipped when
					// the user cancelled.
					cancelDownload(false);
					handler.post(new Runnable() {
						@Override
						public void run()
						{
							if (!isUserCancel2)
							{
								Toast.makeText(acitivty, "下载失败", Toast.LENGTH_SHORT).show();
							}
						}
					});
				}

			}
			catch (Exception ex)
			{
				// Network or file errors end the attempt quietly through cancelDownload, with no
				// toast.
				cancelDownload(false);
			}
			finally
			{
				// The streams may already be closed or null here, so any exception from closing
				// them again is ignored.
				try
				{
					outputStream.close();
					inputStream.close();
				}
				catch (Exception ex)
				{
				}
				try
				{
					connection.disconnect();
				}
				catch (Exception ex)
				{
				}
			}
		}

	}

	/**
	 * Builds the progress notification with a custom layout at 0% and a visible cancel button,
	 * then starts the one-second refresh timer. The intent is the "user_cancel" broadcast while a
	 * download is running, and an empty intent otherwise. FLAG_CANCEL_CURRENT replaces any earlier
	 * broadcast intent with request code 0.
	 */
	public void startRefreshNotification2()
	{
		remoteViews2 = new RemoteViews(acitivty.getPackageName(),
				ResourUtils.getLayoutId(acitivty, "download_notification"));
		remoteViews2.setTextViewText(ResourUtils.getId(acitivty, "down_name"), apkName2);
		remoteViews2.setTextViewText(ResourUtils.getId(acitivty, "down_progress_text"), "0%");
		remoteViews2.setViewVisibility(ResourUtils.getId(acitivty, "down_cancel"), View.VISIBLE);
		remoteViews2.setViewVisibility(ResourUtils.getId(acitivty, "down_finish_text"), View.GONE);
		remoteViews2.setProgressBar(ResourUtils.getId(acitivty, "down_progress"), 100, downProgress2, false);
		notificationManager2 = (NotificationManager) acitivty.getSystemService(Context.NOTIFICATION_SERVICE);
		notification2 = new Notification();
		notification2.tickerText = "开始下载";
		notification2.icon = ResourUtils.getDrawableId(acitivty, "ticker_icon");
		notification2.flags = Notification.FLAG_AUTO_CANCEL;
		Intent intent = new Intent();

		if (isDownFinish2)
		{
			intent = new Intent();
		}
		else
		{
			intent = new Intent("user_cancel");
		}

		PendingIntent conintent = PendingIntent.getBroadcast(acitivty, 0, intent,
				PendingIntent.FLAG_CANCEL_CURRENT);
		// The cancel button and a tap on the notification both send the notification's own intent.
		remoteViews2.setOnClickPendingIntent(ResourUtils.getId(acitivty, "down_cancel"), conintent);
		notification2.contentIntent = conintent;
		notification2.contentView = remoteViews2;
		notificationManager2.notify(notifyId2, notification2);
		startTimer2();
	}

	/**
	 * Runs every 1000 ms on the Timer thread, starting at once. It shows at most 99% until
	 * completion is confirmed. A tick that finds the download finished, not cancelled, and the
	 * file present replaces the notification with a completion layout. Tapping that layout sends
	 * the "install_apk" broadcast, and the counters reset.
	 */
	public void startTimer2()
	{
		mTimer2 = new Timer();
		mTimer2.schedule(new TimerTask() {
			public void run()
			{
				remoteViews2.setTextViewText(ResourUtils.getId(acitivty, "down_name"), "正在下载" + apkName2);
				remoteViews2.setProgressBar(ResourUtils.getId(acitivty, "down_progress"), 100, downProgress2, false);
				if (downProgress2 < 100)
				{
					remoteViews2.setTextViewText(ResourUtils.getId(acitivty, "down_progress_text"), downProgress2 + "%");
				}
				else
				{
					remoteViews2.setTextViewText(ResourUtils.getId(acitivty, "down_progress_text"), "99%");
				}

				if (!isCancel2 && isDownFinish2 && apkFile.exists())
				{
					mTimer2.cancel();
					notificationManager2.cancel(notifyId2);
					remoteViews2 = new RemoteViews(acitivty.getPackageName(),
							ResourUtils.getLayoutId(acitivty, "download_notification"));
					remoteViews2.setTextViewText(ResourUtils.getId(acitivty, "down_name"), apkName2 + "下载完成");
					remoteViews2.setProgressBar(ResourUtils.getId(acitivty, "down_progress"), 100, 100, false);
					remoteViews2.setTextViewText(ResourUtils.getId(acitivty, "down_progress_text"), "100%");
					remoteViews2.setViewVisibility(ResourUtils.getId(acitivty, "down_cancel"), View.GONE);
					remoteViews2.setViewVisibility(ResourUtils.getId(acitivty, "down_finish_text"), View.VISIBLE);
					notification2 = new Notification();
					notification2.tickerText = "下载完成";
					notification2.icon = ResourUtils.getDrawableId(acitivty, "ticker_icon");
					notification2.flags = Notification.FLAG_AUTO_CANCEL;
					Intent intent = new Intent("install_apk");

					PendingIntent conintent = PendingIntent.getBroadcast(acitivty, 0, intent,
							PendingIntent.FLAG_CANCEL_CURRENT);
					notification2.contentIntent = conintent;
					notification2.contentView = remoteViews2;
					notificationManager2.notify(notifyId2, notification2);
					downProgress2 = 0;
					totalLength2 = 0;
					downLength2 = 0;
					isDownFinish2 = true;
				}
				// Each tick posts notification2 again, so the changed RemoteViews reach the status
				// bar.
				notificationManager2.notify(notifyId2, notification2);
			}
		}, 0, 1000);// 启动timer
	}

	public void install()
	{
		try
		{
			if (apkFile.exists())
			{
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.parse("file://" + apkFile.getAbsolutePath()),
						"application/vnd.android.package-archive");
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				acitivty.startActivity(intent);
			}
			else
			{
				Toast.makeText(acitivty, "文件不存在", Toast.LENGTH_SHORT).show();
			}
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * Stops the timer and removes the notification. It sets isStop2 so the read loop exits after
	 * its current read, and deletes the partial file only when the download had not finished. It
	 * then marks the state idle and drops apkFile, so a finished file is kept on disk but no
	 * longer tracked.
	 */
	public void cancelDownload(boolean isUserCancel)
	{
		try
		{
			// A user's cancel stays known until the next download starts, so its failure shows no toast.
			isUserCancel2 |= isUserCancel;
			isCancel2 = true;
			if (mTimer2 != null)
			{
				mTimer2.cancel();
			}
			if (notificationManager2 != null)
			{
				notificationManager2.cancel(notifyId2);
			}
			downProgress2 = 0;
			downLength2 = 0;
			isStop2 = true;
			if (!isDownFinish2 && apkFile != null)
			{
				apkFile.delete();
			}
			isDownFinish2 = true;
			apkFile = null;
		}
		catch (Exception e)
		{
		}

	}

	/**
	 * Drops references to the Activity, the views and the data. After this, any rendering, loading
	 * or click handling on this instance throws, so it must be called only once the page is no
	 * longer shown or loading.
	 */
	public void clear()
	{
		mPullScrollView = null;
		this.acitivty = null;
		this.calendar = null;
		this.weatherInfo = null;
		this.cityId = null;
		this.sp = null;
		this.jsonStr = null;
		this.handler = null;
		this.waringText = null;
		this.updateTimeText = null;
		this.btRetry = null;
		this.itemView = null;
		this.pagerView = null;
		this.inflater = null;
		this.locationFlagImg = null;
		this.addressName = null;
		this.weatherImg = null;
		this.weatherText = null;
		this.updateTime = null;
		this.tempText = null;
		this.realTempText = null;
		this.windText = null;
		this.airPressText = null;
		this.aqiText = null;
		this.w15Text = null;
		this.w15_item1 = null;
		this.w15_item2 = null;
		this.w15_item3 = null;
		this.w15_item4 = null;
		this.w15_item5 = null;
		this.w15_item6 = null;
		this.w15_item7 = null;
		this.w15_item8 = null;
		this.w15_item9 = null;
		this.w15_item10 = null;
		this.w15_item11 = null;
		this.w15_item12 = null;
		this.w15_item13 = null;
		this.w15_item14 = null;
		this.w15_item15 = null;
		this.w15TimeText1 = null;
		this.w15WeatherText1 = null;
		this.w15WeatherTemp1 = null;
		this.w15TimeText2 = null;
		this.w15WeatherText2 = null;
		this.w15WeatherTemp2 = null;
		this.w15TimeText3 = null;
		this.w15WeatherText3 = null;
		this.w15WeatherTemp3 = null;
		this.w15TimeText4 = null;
		this.w15WeatherText4 = null;
		this.w15WeatherTemp4 = null;
		this.w15TimeText5 = null;
		this.w15WeatherText5 = null;
		this.w15WeatherTemp5 = null;
		this.w15TimeText6 = null;
		this.w15WeatherText6 = null;
		this.w15WeatherTemp6 = null;
		this.w15TimeText7 = null;
		this.w15WeatherText7 = null;
		this.w15WeatherTemp7 = null;
		this.liveText1 = null;
		this.liveText2 = null;
		this.liveText3 = null;
		this.liveText4 = null;
		this.liveText5 = null;
		this.liveText6 = null;
		this.liveText7 = null;
		this.liveText8 = null;
		this.progressBar = null;
		this.suggestLayout = null;
		this.suggestText = null;
		this.keyworks = null;
	}

}
