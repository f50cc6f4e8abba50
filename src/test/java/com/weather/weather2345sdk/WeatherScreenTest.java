package com.weather.weather2345sdk;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.pelbelor.yomaiclient.R;
import com.pelbelor.yomaiclient.ui.main.WeatherActivity;
import com.zalrevio.common.Common;
import com.zalrevio.db.DbUtils;
import com.zalrevio.tools.ResourUtils;
import com.zalrevio.tools.SharedPreferencesHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.Consumer;

import static com.pelbelor.yomaiclient.Waits.await;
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

	static String text(View root, String id) {
		return ((TextView) root.findViewById(ResourUtils.getId(root.getContext(), id))).getText().toString();
	}

	private static WeatherSDKMainActivity screen;

	private static View open(String areaId) {
		Common.getInstance().setArea(areaId);
		screen = Robolectric.buildActivity(WeatherSDKMainActivity.class).setup().get();
		return screen.getWindow().getDecorView();
	}

	/** The stand-in's weather with the city named otherwise, to tell a fetch from the cache. */
	private static void renamed(String name) throws Exception {
		String json = new String(java.nio.file.Files.readAllBytes(new java.io.File("stubs/server/data/weather.json").toPath()), "UTF-8");
		stubData("weather.json", json.replace("\"58457\": \"杭州\"", "\"58457\": \"" + name + "\""));
	}

	private static void stale() {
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
		View again = open("58457");
		await(() -> "杭州".equals(text(again, "pager_city_name")));

		stale();
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		View offline = open("58457");
		await(() -> "杭州".equals(text(offline, "pager_city_name")));
	}

	@Test
	public void anAnswerThatCannotBeDecryptedFallsBackToTheCache() throws Exception {
		View first = open("58457");
		await(() -> "杭州".equals(text(first, "pager_city_name")));
		stale();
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
		view.mPullScrollView.pullRefresh();
		await(() -> "杭州市".equals(text(root, "pager_city_name")));

		stubData("weather.json", null);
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
		Intent picker = shadowOf(none).getNextStartedActivity();
		assertEquals(AddressActivity1.class.getName(), picker.getComponent().getClassName());
		assertTrue(picker.getBooleanExtra("need_alarm", false));

		View shown = open("58457");
		await(() -> "杭州".equals(text(shown, "pager_city_name")));
		Common.getInstance().setArea(null);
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
		new SharedPreferencesHelper(RuntimeEnvironment.getApplication()).putValue("lastAreaId", "58457");
		WeatherActivity page = Robolectric.buildActivity(WeatherActivity.class).setup().get();
		View weather = page.findViewById(R.id.lweather);
		await(() -> "杭州".equals(text(weather, "pager_city_name")));
		assertNotNull(page.findViewById(R.id.web));
	}
}
