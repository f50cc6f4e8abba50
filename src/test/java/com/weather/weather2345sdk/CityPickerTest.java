/*
 * Exercises each route through the city picker and checks that each one ends by starting
 * WeatherSDKMainActivity, which then shows the chosen place's name. The routes are the hot-city
 * grid, province then city then district, a municipality's districts, search by name or pinyin, IP
 * location, and the first-entry prompt. Views are looked up by resource name through ResourUtils.
 * Cells are drawn straight from their adapters so their buttons can be clicked without a laid-out
 * list. Every test begins with the SDK initialised and no area chosen.
 */
package com.weather.weather2345sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrevio.common.Common;
import com.zalrevio.tools.ResourUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static com.pelbelor.yomaiclient.Waits.await;
import static com.weather.weather2345sdk.WeatherScreenTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Each way of choosing a place ends with the weather screen showing it. */
@RunWith(RobolectricTestRunner.class)
public class CityPickerTest {

	@Before
	public void initSdk() {
		Common.getInstance().initSDK(RuntimeEnvironment.getApplication());
		Common.getInstance().setArea(null);
	}

	private static View find(Activity screen, String id) {
		return screen.findViewById(ResourUtils.getId(screen, id));
	}

	/** Taps the button of a grid cell or list row, as drawn by its adapter. */
	private static void tap(AdapterView<?> grid, int position, String button) {
		// Draws a fresh cell with no view to recycle, so the click listener the adapter attaches
		// in getView is the one that runs.
		View cell = grid.getAdapter().getView(position, null, (ViewGroup) grid);
		cell.findViewById(ResourUtils.getId(grid.getContext(), button)).performClick();
	}

	/** The weather screen that the picker opened, showing the place's name once it has loaded. */
	private static void showsWeatherOf(Activity picker, String name) {
		// Polls for the started intent instead of reading it at once, because some routes may
		// start the screen after the click has returned.
		await(() -> shadowOf(picker).peekNextStartedActivity() != null);
		Intent next = shadowOf(picker).getNextStartedActivity();
		assertEquals(WeatherSDKMainActivity.class.getName(), next.getComponent().getClassName());
		// The screen is built from the very intent the picker sent, so any extras it carries reach
		// it.
		View root = Robolectric.buildActivity(WeatherSDKMainActivity.class, next).setup().get().getWindow().getDecorView();
		await(() -> name.equals(text(root, "pager_city_name")));
	}

	private static AddressActivity1 picker() {
		return Robolectric.buildActivity(AddressActivity1.class).setup().get();
	}

	@Test
	public void hotCity() {
		AddressActivity1 picker = picker();
		AdapterView<?> hot = (AdapterView<?>) find(picker, "city_hot_city");
		// The loop starts at 1 because position 0 of the hot grid is the located city, which
		// locatedCityByIp taps.
		for (int i = 1; i < hot.getAdapter().getCount(); i++) {
			if ("上海".equals(hot.getAdapter().getItem(i))) {
				tap(hot, i, "btn");
			}
		}
		showsWeatherOf(picker, "上海");
	}

	@Test
	public void provincesCityThenItsDistrict() {
		AddressActivity1 picker = picker();
		AdapterView<?> provinces = (AdapterView<?>) find(picker, "city_privince");
		int zhejiang = -1;
		for (int i = 0; i < provinces.getAdapter().getCount(); i++) {
			// Matches on the label each cell draws. zhejiang keeps the last position whose label
			// matched.
			if ("浙江".equals(((TextView) provinces.getAdapter().getView(i, null, (ViewGroup) provinces).findViewById(ResourUtils.getId(picker, "city_grid_item"))).getText().toString())) {
				zhejiang = i;
			}
		}
		tap(provinces, zhejiang, "btn");
		// The province tap starts the second level with the province's name as the provinceName
		// extra.
		Intent cities = shadowOf(picker).getNextStartedActivity();
		assertEquals("浙江", cities.getStringExtra("provinceName"));
		AddressActivity2 level2 = Robolectric.buildActivity(AddressActivity2.class, cities).setup().get();
		ListView rows = (ListView) find(level2, "test_list_view");
		View row = rows.getAdapter().getView(0, null, rows);
		// btn1 expands row 0, which holds the district grid searched next.
		row.findViewById(ResourUtils.getId(level2, "btn1")).performClick();
		AdapterView<?> districts = (AdapterView<?>) row.findViewById(ResourUtils.getId(level2, "choice_city_grid3"));
		for (int i = 0; i < districts.getAdapter().getCount(); i++) {
			if ("萧山".equals(districts.getAdapter().getItem(i))) {
				tap(districts, i, "btn");
			}
		}
		showsWeatherOf(level2, "萧山");
	}

	@Test
	public void municipalitysDistrictOfThatCity() {
		AddressActivity3 level3 = Robolectric.buildActivity(AddressActivity3.class, new Intent().putExtra("cityName", "北京")).setup().get();
		AdapterView<?> districts = (AdapterView<?>) find(level3, "choice_city_grid3");
		for (int i = 0; i < districts.getAdapter().getCount(); i++) {
			if ("朝阳".equals(districts.getAdapter().getItem(i))) {
				tap(districts, i, "btn");
			}
		}
		// Picking 朝阳 stores its area id, 54512, before the weather screen loads.
		assertEquals("54512", Common.getInstance().getArea());
		showsWeatherOf(level3, "朝阳");
	}

	@Test
	public void searchByNameOrPinyin() {
		AddressActivity1 picker = picker();
		EditText search = (EditText) find(picker, "city_search_et");
		ListView results = (ListView) find(picker, "city_search_result_lv");
		search.setText("zzz");
		// The results update after the text changes, so each check waits. zzz matches nothing and
		// shows the no_result view.
		await(() -> find(picker, "no_result").getVisibility() == View.VISIBLE);
		assertEquals(0, results.getAdapter().getCount());
		search.setText("杭");
		await(() -> results.getAdapter().getCount() == 1);
		// The pinyin hang finds the same single city as the character 杭.
		search.setText("hang");
		await(() -> results.getAdapter().getCount() == 1);
		results.performItemClick(results.getAdapter().getView(0, null, results), 0, 0);
		showsWeatherOf(picker, "杭州");
	}

	@Test
	public void locatedCityByIp() {
		AddressActivity1 picker = picker();
		tap((AdapterView<?>) find(picker, "city_hot_city"), 0, "btn");
		showsWeatherOf(picker, "杭州");
		// A city chosen by location is marked with where set to location.
		assertEquals("location", Common.getInstance().getWhere());
	}

	@Test
	public void firstEntryLocatesAndAsksToAdd() {
		AddressActivity1 picker = Robolectric.buildActivity(AddressActivity1.class, new Intent().putExtra("need_alarm", true)).setup().get();
		// With need_alarm true, the picker locates the device and asks in an alert dialog whose
		// text names the located city.
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(((TextView) ask.findViewById(ResourUtils.getId(picker, "text"))).getText().toString().contains("杭州"));
		ask.findViewById(ResourUtils.getId(picker, "add")).performClick();
		showsWeatherOf(picker, "杭州");
	}

	@Test
	public void recycledCellsAndRowsShowOnlyTheirOwnCity() {
		AddressActivity1 picker = picker();
		AdapterView<?> hot = (AdapterView<?>) find(picker, "city_hot_city");
		BaseAdapter cells = (BaseAdapter) hot.getAdapter();
		// Position 0 uses a different view type from the other cells, so the recycled view must
		// come from another hot city.
		assertNotEquals(cells.getItemViewType(0), cells.getItemViewType(1));
		int shanghai = 1;
		while (!"上海".equals(cells.getItem(shanghai)))
			shanghai++;
		// Picks a position other than Shanghai's that is still past 0. The recycled cell then
		// shares Shanghai's view type but was bound to another city.
		View recycled = cells.getView(shanghai == 1 ? 2 : 1, null, hot);
		cells.getView(shanghai, recycled, hot).findViewById(ResourUtils.getId(picker, "btn")).performClick();
		showsWeatherOf(picker, "上海");

		SQLiteDatabase db = SQLiteDatabase.openDatabase(picker.getDatabasePath("weather.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
		// Adds another 浙江 city to the database before the second level is built, so its list holds
		// at least two rows.
		db.execSQL("insert into citys(areaId, pinyin, py, areaName, cityName, provinceName) values (58660, 'taizhou', 'tz', '台州', '台州', '浙江')");
		db.close();
		AddressActivity2 level2 = Robolectric.buildActivity(AddressActivity2.class, new Intent().putExtra("provinceName", "浙江")).setup().get();
		ListView rows = (ListView) find(level2, "test_list_view");
		View row = rows.getAdapter().getView(0, null, rows);
		row.findViewById(ResourUtils.getId(level2, "btn1")).performClick();
		ViewGroup expansion = (ViewGroup) row.findViewById(ResourUtils.getId(level2, "container"));
		assertEquals(1, expansion.getChildCount());
		// Rebinding the expanded row to position 1 must empty its container, so a recycled row
		// never shows another city's districts.
		rows.getAdapter().getView(1, row, rows);
		assertEquals(0, expansion.getChildCount());
	}
}
