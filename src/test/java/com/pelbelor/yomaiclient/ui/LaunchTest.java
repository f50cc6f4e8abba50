/*
 * Tests the splash MainActivity. It reads app_android.json from StubServer, compares its number
 * and minnumber with the installed version, and then shows a forced or an optional upgrade dialog,
 * or routes on to GuideActivity on a first run and to MainFragmentActivity later. Tests swap in
 * their own JSON with stubData, and the @After hook restores the shipped file. The helpers routed,
 * upgradeDialog and routesNowhere all wait through Waits.await, because the check's result arrives
 * after setup returns.
 */
package com.pelbelor.yomaiclient.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Process;
import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.TextView;

import com.pelbelor.yomaiclient.R;
import com.pelbelor.yomaiclient.YomaiApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import static com.pelbelor.yomaiclient.Waits.await;
import static com.pelbelor.yomaiclient.Waits.stubData;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The splash: version check, upgrade dialogs and routing. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@After
	public void shippedData() throws Exception {
		// This runs after every test, including those that never swapped the data, so no test's
		// JSON can reach the next one.
		stubData("app_android.json", null);
	}

	private static Intent routed(MainActivity splash) {
		// peek leaves the intent queued while waiting, and get then takes it off the queue, so a
		// later routed call waits for a new intent.
		await(() -> shadowOf(splash).peekNextStartedActivity() != null);
		return shadowOf(splash).getNextStartedActivity();
	}

	@Test
	public void firstRunGoesToTheGuideAndLaterRunsToTheMainScreen() {
		MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
		// With the app's state fresh for the test, the first-login flag is still set, so the
		// splash routes to the guide.
		assertEquals(GuideActivity.class.getName(), routed(splash).getComponent().getClassName());
		assertTrue(splash.isFinishing());

		// Clearing the flag is what sends the second splash to the main screen.
		YomaiApplication.getInstance().saveFirstlogin(false);
		MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(MainFragmentActivity.class.getName(), routed(again).getComponent().getClassName());
	}

	@Test
	public void offlineRoutesWithoutAsking() throws Exception {
		// A number and minnumber of 9.0 would force an upgrade if the check ran. With no network,
		// the splash must route on without showing any dialog.
		stubData("app_android.json", "{\"number\":\"9.0\",\"minnumber\":\"9.0\",\"update_url\":\"http://127.0.0.1/a.apk\"}");
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network is how the splash sees that there is no connection.
		shadowOf(cm).setActiveNetworkInfo(null);
		MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
		routed(splash);
		assertNull(ShadowDialog.getLatestDialog());
	}

	private static Dialog upgradeDialog(MainActivity splash, String message) {
		await(() -> ShadowDialog.getLatestDialog() != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The message text tells the forced dialog apart from the optional one.
		assertEquals(message, ((TextView) dialog.findViewById(R.id.tv_dialog_message)).getText().toString());
		return dialog;
	}

	/** Lets the version check and a routing it queued run their course (3 s), and sees that nothing opened. */
	private static void routesNowhere(MainActivity splash) {
		// The deadline is 3 s of wall-clock time, so await runs about 60 steps and advances the
		// looper roughly 6 s. That is enough for a delayed routing to fire if one was queued.
		long end = System.currentTimeMillis() + 3000;
		await(() -> System.currentTimeMillis() > end);
		// Any download intent was already taken off the queue by the caller, so null here means no
		// routing happened.
		assertNull(shadowOf(splash).getNextStartedActivity());
	}

	@Test
	public void forcedUpgradeCancelQuitsAndConfirmOnlyOpensTheDownload() throws Exception {
		// Both number 2.0 and minnumber 1.5 are above the 1.0 the settings screen reports, so the
		// upgrade is forced.
		stubData("app_android.json", "{\"number\":\"2.0\",\"minnumber\":\"1.5\",\"update_url\":\"http://127.0.0.1/a.apk\"}");
		MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
		Dialog dialog = upgradeDialog(splash, "有新版本,需升级后才可使用优买");
		((Button) dialog.findViewById(R.id.bt_dialog_no_title_left)).performClick();
		// The left button cancels the forced upgrade: it must kill the process, finish the splash
		// and close the dialog.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		assertTrue(splash.isFinishing());
		assertFalse(dialog.isShowing());

		// Without the reset, getLatestDialog would still return the first, closed dialog, and
		// upgradeDialog would pass at once.
		ShadowDialog.reset();
		splash = Robolectric.buildActivity(MainActivity.class).setup().get();
		((Button) upgradeDialog(splash, "有新版本,需升级后才可使用优买").findViewById(R.id.bt_dialog_no_title_right)).performClick();
		// The right button starts an intent whose data is update_url, and it finishes the splash
		// instead of routing on.
		assertEquals("http://127.0.0.1/a.apk", shadowOf(splash).getNextStartedActivity().getDataString());
		assertTrue(splash.isFinishing());
		routesNowhere(splash);
	}

	@Test
	public void aSplashClosedDuringTheCheckRoutesNowhere() {
		// Only create is run, and the screen is destroyed while its check may still be pending;
		// the check's answer must not start anything.
		ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).create();
		screen.destroy();
		routesNowhere(screen.get());
	}

	@Test
	public void optionalUpgradeOpensTheDownloadAndRoutesOn() throws Exception {
		// number 1.5 is newer than the installed version, but minnumber 1.0 is not, so the upgrade
		// is only offered.
		stubData("app_android.json", "{\"number\":\"1.5\",\"minnumber\":\"1.0\",\"update_url\":\"http://127.0.0.1/a.apk\"}");
		MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
		Dialog dialog = upgradeDialog(splash, "有新版本,是否升级？");
		((Button) dialog.findViewById(R.id.bt_dialog_no_title_right)).performClick();
		// The download intent comes first, and the routing follows it. Because this is a first
		// run, routed sees the guide.
		Intent download = shadowOf(splash).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals("http://127.0.0.1/a.apk", download.getDataString());
		assertEquals(GuideActivity.class.getName(), routed(splash).getComponent().getClassName());
	}

	@Test
	public void sameVersionShowsNoDialog() throws Exception {
		MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
		routed(splash);
		assertNull(ShadowDialog.getLatestDialog());
		// "1.0.0" against the installed "1.0" must also count as the same version, so the
		// comparison is not plain string equality; update_url is empty.
		stubData("app_android.json", "{\"number\":\"1.0.0\",\"minnumber\":\"1.0.0\",\"update_url\":\"\"}");
		routed(Robolectric.buildActivity(MainActivity.class).setup().get());
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void guidesLastPageEndsTheFirstRun() {
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
		ViewPager pager = (ViewPager) guide.findViewById(R.id.guide_pager);
		// Index 2 is set without smooth scrolling, and the idle lets the page change finish. The
		// click relies on this being the page where bt_main ends the guide.
		pager.setCurrentItem(2, false);
		shadowOf(guide.getMainLooper()).idle();
		guide.findViewById(R.id.bt_main).performClick();
		assertEquals(MainFragmentActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
		// The click saves the first-login flag as false, so later splashes go to the main screen.
		assertFalse(YomaiApplication.getInstance().isFirstlogin());
		assertTrue(guide.isFinishing());
	}
}
