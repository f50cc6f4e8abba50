/*
 * Exercises MainFragmentActivity, which open builds afresh before each test and keeps both as a
 * controller and as the activity. Between them the tests cover several parts of the screen. The
 * two tab fragments are tagged web and tuijian. The rrootsetting overlay shows while a
 * WaitingAdDialog is up and behind the side panel, whose radio items open other screens. The
 * bottom back button drives the home WebView, two back presses exit, location fixes are saved into
 * the priroren.location preferences, and the home tab opens search, weather and links.
 */
package com.pelbelor.yomaiclient.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Process;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.pelbelor.yomaiclient.R;
import com.pelbelor.yomaiclient.ui.login.LoginActivity;
import com.pelbelor.yomaiclient.ui.main.SearchActivity;
import com.pelbelor.yomaiclient.ui.main.WeatherActivity;
import com.pelbelor.yomaiclient.ui.main.WebDetailActivity;
import com.pelbelor.yomaiclient.ui.main.HistoryActivity;
import com.pelbelor.yomaiclient.ui.setting.SettingActivity;
import com.priroren.android.sdk.WaitingAdDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import static com.pelbelor.yomaiclient.Waits.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen: tabs, the waiting ad, the panel, back, exit and the saved location. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	/**
	 * The controller is kept so a test can recreate the screen or drive its later lifecycle steps.
	 */
	private ActivityController<MainFragmentActivity> screen;
	/**
	 * main is reassigned when a test recreates the screen.
	 */
	private MainFragmentActivity main;

	@Before
	public void open() {
		screen = Robolectric.buildActivity(MainFragmentActivity.class).setup();
		main = screen.get();
	}

	@Test
	public void aRecreatedScreenKeepsOnePairOfTabsAndAClosedOneStopsLocating() {
		// On recreate, the fragment manager restores the two tab fragments. Exactly two children
		// show that the new instance did not add a second pair.
		main = screen.recreate().get();
		assertEquals(2, ((ViewGroup) main.findViewById(R.id.realtabcontent)).getChildCount());
		LocationManager locations = (LocationManager) main.getSystemService(Context.LOCATION_SERVICE);
		// The listener count is taken after the recreate, as the baseline for the destroy below.
		int listening = shadowOf(locations).getLocationUpdateListeners().size();
		screen.pause().stop().destroy();
		// Destroying the screen must remove exactly one location listener, the one this instance
		// registered.
		assertEquals(listening - 1, shadowOf(locations).getLocationUpdateListeners().size());
	}

	@Test
	public void tabsSwitchAndTheAdsEndRestoresTheScreen() {
		Fragment web = main.getSupportFragmentManager().findFragmentByTag("web");
		Fragment tuijian = main.getSupportFragmentManager().findFragmentByTag("tuijian");
		// At start the web tab shows and tuijian is hidden.
		assertTrue(tuijian.isHidden());
		main.findViewById(R.id.bttuijian).performClick();
		// The idle lets the fragment transaction from the click take effect.
		shadowOf(main.getMainLooper()).idle();
		assertTrue(web.isHidden());
		assertFalse(tuijian.isHidden());
		View overlay = main.findViewById(R.id.rrootsetting);
		// Switching to tuijian brings up both the overlay and the waiting ad dialog.
		assertEquals(View.VISIBLE, overlay.getVisibility());
		Dialog ad = ShadowDialog.getLatestDialog();
		assertTrue(ad instanceof WaitingAdDialog);
		ad.cancel();
		// The overlay is hidden only after the ad's cancel has been handled, so the test waits
		// instead of checking at once.
		await(() -> overlay.getVisibility() == View.GONE);
		assertEquals(View.VISIBLE, main.findViewById(R.id.lsetting).getVisibility());

		main.findViewById(R.id.btweb).performClick();
		shadowOf(main.getMainLooper()).idle();
		assertFalse(web.isHidden());
		assertTrue(tuijian.isHidden());
	}

	@Test
	public void panelOpensOverTheBlurAndItsItemsOpenTheirScreens() {
		// The two arrays run in parallel: checking items[i] must start screens[i].
		int[] items = {R.id.rblogin, R.id.rbsetting, R.id.rbhistory};
		Class<?>[] screens = {LoginActivity.class, SettingActivity.class, HistoryActivity.class};
		for (int i = 0; i < items.length; i++) {
			// The panel is opened again on every pass, because checking an item hides the overlay.
			main.findViewById(R.id.btopen).performClick();
			assertEquals(View.VISIBLE, main.findViewById(R.id.rrootsetting).getVisibility());
			// A drawable on imgback shows the panel opened over a background image set at that
			// moment.
			assertNotNull(((ImageView) main.findViewById(R.id.imgback)).getDrawable());
			((RadioButton) main.findViewById(items[i])).setChecked(true);
			// getNextStartedActivity takes the intent off the queue, so each pass sees only the
			// screen its own item started.
			assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
			assertEquals(View.GONE, main.findViewById(R.id.rrootsetting).getVisibility());
		}
	}

	@Test
	public void bottomBackGoesBackInTheHomePage() {
		WebView web = (WebView) main.getSupportFragmentManager().findFragmentByTag("web").getView().findViewById(R.id.web);
		// Two history entries let the WebView go back, so btback must call goBack exactly once
		// instead of leaving the page.
		shadowOf(web).pushEntryToHistory(web.getUrl());
		shadowOf(web).pushEntryToHistory(web.getUrl() + "?next");
		main.findViewById(R.id.btback).performClick();
		assertEquals(1, shadowOf(web).getGoBackInvocations());
	}

	@Test
	public void backTwiceQuits() {
		// The first back press only shows a toast and must not kill the process.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
		// A second press that follows right away quits the app: the process is killed and the
		// screen finishes.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		assertTrue(main.isFinishing());
	}

	@Test
	public void locationFixesAreSavedForTheAds() {
		Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		// Once saved, these doubles must read back as the strings "31.23" and "121.47".
		fix.setLatitude(31.23);
		fix.setLongitude(121.47);
		fix.setTime(System.currentTimeMillis());
		// simulateLocation hands the fix to the registered listeners. The idle then runs whatever
		// the screen posted to the main looper.
		shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		shadowOf(main.getMainLooper()).idle();
		assertEquals("31.23", main.getSharedPreferences("priroren.location", 0).getString("lat", null));
		assertEquals("121.47", main.getSharedPreferences("priroren.location", 0).getString("lon", null));
	}

	@Test
	public void homeTabOpensSearchWeatherAndItsLinks() {
		View home = main.getSupportFragmentManager().findFragmentByTag("web").getView();
		// main_top_title in the home fragment opens SearchActivity, and main_top_right opens
		// WeatherActivity.
		home.findViewById(R.id.main_top_title).performClick();
		assertEquals(SearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		home.findViewById(R.id.main_top_right).performClick();
		assertEquals(WeatherActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		WebView web = (WebView) home.findViewById(R.id.web);
		assertTrue(web.getUrl().endsWith("/home.html"));
		// The WebViewClient is called directly, the way the WebView would call it for a tapped
		// link; its return value is not checked.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://127.0.0.1/page");
		// The link's intent is read from the application shadow, not from main's, so it was
		// started through the application context.
		Intent link = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(WebDetailActivity.class.getName(), link.getComponent().getClassName());
		assertEquals("http://127.0.0.1/page", link.getStringExtra("url"));
	}
}
