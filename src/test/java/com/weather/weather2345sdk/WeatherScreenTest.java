/*
 * Runs WeatherSDKMainActivity and the app's WeatherActivity against the weather service, and
 * checks what the screen shows when its data comes from a fetch, from the cache, or from neither.
 * A fetched answer is decrypted, drawn and written through DbUtils. The cached record is drawn
 * instead within half an hour of the last fetch, when offline, or when the answer cannot be
 * decrypted. Tests tell a fetch from the cache by changing the city's name in the served data and
 * watching pager_city_name. The After method puts the served files back, and GetData and MCrypt
 * are also called directly.
 */
package com.weather.weather2345sdk;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.pelbelor.yomaiclient.R;
import com.pelbelor.yomaiclient.ui.main.WeatherActivity;
import com.zalrevio.aes.MCrypt;
import com.zalrevio.classes.AreaWeatherInfo;
import com.zalrevio.classes.GetData;
import com.zalrevio.common.Common;
import com.zalrevio.db.DbUtils;
import com.zalrevio.http.HttpDownloader;
import com.zalrevio.tools.ResourUtils;
import com.zalrevio.tools.SharedPreferencesHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import static com.pelbelor.yomaiclient.Waits.await;
import static com.pelbelor.yomaiclient.Waits.shipped;
import static com.pelbelor.yomaiclient.Waits.stubData;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The weather SDK's screen against the stand-in weather service (杭州 is 58457). */
@RunWith(RobolectricTestRunner.class)
public class WeatherScreenTest {

	@Before
	public void initSdk() {
		Common.getInstance().initSDK(RuntimeEnvironment.getApplication());
		Common.getInstance().setArea(null);
	}

	@After
	public void shippedData() throws Exception {
		stubData("weather.json", null);
		stubData("weather/58457", null);
		stubData("weather/58459", null);
	}

	/**
	 * Resolves the view id by name in the root's context and reads its text. CityPickerTest uses
	 * this too.
	 */
	static String text(View root, String id) {
		return ((TextView) root.findViewById(ResourUtils.getId(root.getContext(), id))).getText().toString();
	}

	private static WeatherSDKMainActivity screen;

	/**
	 * Sets the area before building the activity, since the screen reads the chosen area when it
	 * is created.
	 */
	private static View open(String areaId) {
		Common.getInstance().setArea(areaId);
		screen = Robolectric.buildActivity(WeatherSDKMainActivity.class).setup().get();
		return screen.getWindow().getDecorView();
	}

	/** The stand-in's weather with the city named otherwise, to tell a fetch from the cache. */
	private static void renamed(String name) throws Exception {
		// Only the 58457 entry's name changes. A screen that then shows the new name has fetched,
		// and one that still shows 杭州 has drawn the cache.
		stubData("weather.json", shipped("weather.json").replace("\"58457\": \"杭州\"", "\"58457\": \"" + name + "\""));
	}

	private static void stale() {
		// The per-city key is the area id followed by last_update_time. A value of 0 makes the
		// cached copy old enough to fetch again.
		new SharedPreferencesHelper(RuntimeEnvironment.getApplication()).putValue("58457last_update_time", "0");
	}

	@Test
	public void chosenCityIsFetchedDecryptedShownAndCached() {
		View root = open("58457");
		await(() -> "杭州".equals(text(root, "pager_city_name")));
		assertEquals("晴转多云", text(root, "pager_weather_text"));
		assertEquals("3~12℃", text(root, "pager_temp"));
		assertEquals("刚刚更新", text(root, "pager_update_time"));
		assertTrue(text(root, "w15d_time2").endsWith("明天"));
		assertEquals(View.VISIBLE, root.findViewById(ResourUtils.getId(root.getContext(), "w15_item7")).getVisibility());
		assertTrue(DbUtils.getWeatherDataByAreaId("58457", root.getContext()).contains("\"cityId\":\"58457\""));
	}

	@Test
	public void withinHalfAnHourOrOfflineTheCacheIsShown() throws Exception {
		View first = open("58457");
		await(() -> "杭州".equals(text(first, "pager_city_name")));
		renamed("杭州市");
		// Reopened right away, the screen keeps 杭州 although the served name is now 杭州市, so no
		// fetch happened.
		View again = open("58457");
		await(() -> "杭州".equals(text(again, "pager_city_name")));

		stale();
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With the cache stale and no active network, the screen still shows the cached name
		// instead of fetching.
		shadowOf(cm).setActiveNetworkInfo(null);
		View offline = open("58457");
		await(() -> "杭州".equals(text(offline, "pager_city_name")));
	}

	@Test
	public void anAnswerThatCannotBeDecryptedFallsBackToTheCache() throws Exception {
		View first = open("58457");
		await(() -> "杭州".equals(text(first, "pager_city_name")));
		stale();
		// A plain JSON body is refused. The screen falls back to the cached 杭州, and the stored
		// record is left as it was.
		stubData("weather/58457", "{\"cityName\":\"plain text is refused\"}");
		View again = open("58457");
		await(() -> "杭州".equals(text(again, "pager_city_name")));
		assertTrue(DbUtils.getWeatherDataByAreaId("58457", again.getContext()).contains("\"cityId\":\"58457\""));
	}

	@Test
	public void pullToRefreshAndRetryFetchAgain() throws Exception {
		View root = open("58457");
		await(() -> "杭州".equals(text(root, "pager_city_name")));
		renamed("杭州市");
		PaperItemView view = screen.itemView;
		// Pulling refreshes even though the cache is fresh, so the renamed city appears.
		view.mPullScrollView.pullRefresh();
		await(() -> "杭州市".equals(text(root, "pager_city_name")));

		stubData("weather.json", null);
		// With nothing cached, an empty answer for 58459 makes the no-data suggestion appear.
		// Clearing the override and tapping retry then loads 萧山.
		stubData("weather/58459", "");
		View failing = open("58459");
		await(() -> failing.findViewById(ResourUtils.getId(failing.getContext(), "pager_no_data_suggest")).getVisibility() == View.VISIBLE);
		stubData("weather/58459", null);
		failing.findViewById(ResourUtils.getId(failing.getContext(), "have_no_net_retry")).performClick();
		await(() -> "萧山".equals(text(failing, "pager_city_name")));
	}

	@Test
	public void sdkScreenOpensTheLastCityOrThePicker() {
		WeatherSDKMainActivity none = Robolectric.buildActivity(WeatherSDKMainActivity.class).setup().get();
		// With no area and no last city, the screen starts the picker with need_alarm true instead
		// of showing weather.
		Intent picker = shadowOf(none).getNextStartedActivity();
		assertEquals(AddressActivity1.class.getName(), picker.getComponent().getClassName());
		assertTrue(picker.getBooleanExtra("need_alarm", false));

		View shown = open("58457");
		await(() -> "杭州".equals(text(shown, "pager_city_name")));
		Common.getInstance().setArea(null);
		// After 杭州 has been shown once, a screen opened with no area still shows it as the last
		// city.
		View last = Robolectric.buildActivity(WeatherSDKMainActivity.class).setup().get().getWindow().getDecorView();
		await(() -> "杭州".equals(text(last, "pager_city_name")));
	}

	@Test
	public void appWeatherPageOpensThePickerOnAFirstOpen() {
		WeatherActivity page = Robolectric.buildActivity(WeatherActivity.class).setup().get();
		Intent picker = shadowOf(page).getNextStartedActivity();
		assertEquals(AddressActivity1.class.getName(), picker.getComponent().getClassName());
		assertTrue(picker.getBooleanExtra("need_alarm", false));
	}

	@Test
	public void appWeatherPageShowsTheSameViewAboveItsPage() {
		// The last city is read from the lastAreaId preference, and the page holds the weather
		// view as well as its web view.
		new SharedPreferencesHelper(RuntimeEnvironment.getApplication()).putValue("lastAreaId", "58457");
		WeatherActivity page = Robolectric.buildActivity(WeatherActivity.class).setup().get();
		View weather = page.findViewById(R.id.lweather);
		await(() -> "杭州".equals(text(weather, "pager_city_name")));
		assertNotNull(page.findViewById(R.id.web));
	}

	@Test
	public void locatingAndRotatingAlwaysAnswerTheHost() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		List<String> answers = new ArrayList<>();
		GetData get = new GetData(app, new Handler(Looper.getMainLooper()));
		get.setOnRequestLocationData(new GetData.OnRequestData() {
			public void onSuccess(AreaWeatherInfo weather) { answers.add("located"); }
			public void onFailed() { answers.add("not located"); }
		});
		get.setOnChangeListener(new GetData.OnChangListener() {
			public void onSuccess(AreaWeatherInfo weather) { answers.add("rotated to " + weather.getCityId()); }
			public void onFailed() { answers.add("not rotated"); }
		});
		// An HTML body for 58457 makes location fail, and the failure must still reach onFailed.
		stubData("weather/58457", "<html>busy</html>");
		get.getLocationArea();
		await(() -> answers.contains("not located"));

		stubData("weather/58457", null);
		DbUtils.addAreaInfo("58457", app);
		new SharedPreferencesHelper(app).putValue("change_city_id", "58459"); // removed from the list since
		// Only 58457 is in the list, so a rotation from 58459 answers with 58457.
		get.getChangeData(null);
		await(() -> answers.contains("rotated to 58457"));
	}

	@Test
	public void chineseTextAndFormsTravelWhole() throws Exception {
		MCrypt crypt = new MCrypt();
		// Encrypts to hex and back. trim drops characters up to U+0020 at either end before the
		// comparison.
		assertEquals("杭州", new String(crypt.decrypt(MCrypt.bytesToHex(crypt.encrypt("杭州"))), "UTF-8").trim());
		String answer = HttpDownloader.Instance().httpPost(System.getProperty("yomai.service") + "/api/login.do", "userid=13800000000&pwd=eW9tYWkxMjM%3D");
		assertTrue(answer, answer.contains("\"status\":\"0\""));
	}
}
