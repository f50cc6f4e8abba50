/*
 * Drives the ad SDK end to end under Robolectric, against an HTTP server whose base URL comes from
 * the stub.base property. Each test starts from an initialised AdManager, shows a WaitingAdDialog,
 * and finds the WaitingAdView in its window to tap it or read its fields. Results are checked
 * through the Events listener, the dialog's state and the report lines the server lists at
 * /ad/reports. Tests that change the static AdConfig or AdRequestParams fields put them back in
 * finally, because those values outlive a single test.
 */
package com.priroren.android.sdk;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.pelbelor.yomaiclient.ui.MobanActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.InputStream;
import java.net.URL;

import static com.pelbelor.yomaiclient.Waits.await;
import static com.pelbelor.yomaiclient.Waits.shipped;
import static com.pelbelor.yomaiclient.Waits.stubData;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The ad SDK as the app joins it: init against the stand-in, then the waiting ad. */
@RunWith(RobolectricTestRunner.class)
public class WaitingAdTest {

	/**
	 * Records which listener callbacks arrived. The flags are volatile so that a write from any
	 * thread is seen by the polling await.
	 */
	static class Events implements AdEventListener {
		volatile boolean shown, failed, closed, clicked;

		public void onDisplayAdsuccess(int width, int height) { shown = true; }
		public void onDisplayAdfail() { failed = true; }
		public void onCloseAd() { closed = true; }
		public void onClickAd() { clicked = true; }
	}

	private Activity activity;

	@Before
	public void initSdk() {
		activity = Robolectric.buildActivity(MobanActivity.class).setup().get();
		AdManager.getInstance().init(activity, "YOUR_PRIROREN_APP_ID");
		// init returns before the config has arrived, so setup waits until AdConfig.configValue is
		// filled. Without this wait, tests that read AdConfig would race the fetch.
		await(() -> !AdConfig.configValue.isEmpty());
	}

	/**
	 * Reads the server's report log as one string. An IOException gives an empty string, so an
	 * await on contains(...) simply polls again.
	 */
	static String reports() {
		try (InputStream in = new URL(System.getProperty("stub.base") + "/ad/reports").openStream()) {
			return new String(in.readAllBytes());
		} catch (java.io.IOException e) {
			return "";
		}
	}

	/**
	 * Searches the view tree depth first and returns the first WaitingAdView it meets, or null
	 * when the subtree holds none.
	 */
	static WaitingAdView findAdView(View view) {
		if (view instanceof WaitingAdView)
			return (WaitingAdView) view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				WaitingAdView found = findAdView(((ViewGroup) view).getChildAt(i));
				if (found != null)
					return found;
			}
		return null;
	}

	/**
	 * The listener is set before show so the display callback cannot be missed. The method then
	 * waits for that callback before searching the dialog's decor view.
	 */
	private WaitingAdView showAd(Events events) {
		WaitingAdDialog dialog = new WaitingAdDialog(activity);
		dialog.SetAdeventListener(events);
		dialog.show();
		await(() -> events.shown);
		return findAdView(dialog.getWindow().getDecorView());
	}

	@Test
	public void initTakesTheConfigAndKey() {
		assertEquals("stand-in-key", AdConfig.cryptKey);
		assertEquals("0102", AdConfig.clickFlags);
	}

	@Test
	public void heartbeatAskingForAReloadTakesTheNewConfig() throws Exception {
		String flags = AdConfig.clickFlags;
		// The next config answered carries option 2222 and heartbeatAction 1. After the heartbeat,
		// that option value is expected in AdConfig.clickFlags, which shows the config was fetched
		// again.
		stubData("ad_config.json", "{\"param\": \"waiting\", \"option\": \"2222\", \"setting\": \"1.0\", \"flag\": \"false\", \"cryptKey\": \"stand-in-key\", \"heartbeatAction\": \"1\"}");
		try {
			AdRequestClient.getInstance().sendHeartbeat(activity);
			assertEquals("2222", AdConfig.clickFlags);
		} finally {
			stubData("ad_config.json", null);
			AdConfig.clickFlags = flags;
		}
	}

	@Test
	public void waitingAdShowsReportsAndCloses() {
		Events events = new Events();
		WaitingAdView view = showAd(events);
		assertEquals("cms-1001", view.adInfo.getAdId());
		assertTrue(view.imageDrawable.getIntrinsicWidth() > 0);
		// A shown ad is reported as a line of the form show, ad id, app id.
		await(() -> reports().contains("show cms-1001 YOUR_PRIROREN_APP_ID"));
		view.closeButton.performClick();
		await(() -> events.closed);
		// Closing ends the dialog as well as firing the listener: the latest dialog must exist and
		// must no longer be showing.
		assertTrue(ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void noAdForTheSlotReachesTheApp() {
		String pid = AdRequestParams.pid;
		// Uses a slot id the server has no ad for. The dialog must call onDisplayAdfail and never
		// onDisplayAdsuccess.
		AdRequestParams.pid = "NO_SUCH_SLOT";
		try {
			Events events = new Events();
			WaitingAdDialog dialog = new WaitingAdDialog(activity);
			dialog.SetAdeventListener(events);
			dialog.show();
			await(() -> events.failed);
			assertFalse(events.shown);
		} finally {
			AdRequestParams.pid = pid;
		}
	}

	private void tap(WaitingAdView view) {
		// A lone ACTION_UP at (10, 10) on the image is enough for the view to treat it as a tap.
		view.imageView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
	}

	@Test
	public void clickModesFollowTheConfigForTheCostType() {
		String flags = AdConfig.clickFlags;
		try {
			Events events = new Events();
			WaitingAdView view = showAd(events);
			AdConfig.clickFlags = "0102"; // cpc -> 1: the install button shows
			tap(view);
			assertEquals(View.VISIBLE, view.installButton.getVisibility());
			assertFalse(events.clicked);

			AdConfig.clickFlags = "0202"; // cpc -> 2: the landing dialog opens and the ad ends
			tap(view);
			assertTrue(ShadowDialog.getLatestDialog() instanceof WebAdDialog);
			await(() -> events.closed);

			// The second mode ended the first ad, so a fresh dialog and view are shown for the
			// last mode.
			Events second = new Events();
			WaitingAdView other = showAd(second);
			AdConfig.clickFlags = "0002"; // cpc -> 0: the click is reported and the ad closes
			tap(other);
			await(() -> second.clicked && second.closed);
			assertEquals(View.GONE, other.getVisibility());
		} finally {
			AdConfig.clickFlags = flags;
		}
	}

	@Test
	public void installButtonDownloadsTheAppAndReportsItsInstall() {
		ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
		WaitingAdView view = showAd(new Events());
		AdConfig.clickFlags = "0102";
		tap(view);
		view.installButton.performClick();
		await(() -> {
			Intent started = shadowOf(activity).peekNextStartedActivity();
			return started != null && "application/vnd.android.package-archive".equals(started.getType());
		});
		assertTrue(reports().contains("click cms-1001 YOUR_PRIROREN_APP_ID"));
		// Hands a package-added broadcast to each receiver the application has registered for it,
		// as the system would after the install.
		Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:org.standin.adapp"));
		for (BroadcastReceiver receiver : shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(added))
			receiver.onReceive(activity, added);
		await(() -> reports().contains("install cms-1001 YOUR_PRIROREN_APP_ID"));
	}

	@Test
	public void menuReportsACallAsACallAndHidesAButtonWithNoFlag() throws Exception {
		WaitingAdView view = showAd(new Events());
		view.menuView.callColumn.performClick();
		// A tap on the call column is reported with 3 as its last field instead of the app id.
		await(() -> reports().contains("click cms-1001 3"));

		// Changes detailUrl from "1" to null in the ad list. The next ad then lacks that flag, so
		// its map column must be GONE.
		stubData("ads.json", shipped("ads.json").replace("\"detailUrl\": \"1\"", "\"detailUrl\": null"));
		try {
			assertEquals(View.GONE, showAd(new Events()).menuView.mapColumn.getVisibility());
		} finally {
			stubData("ads.json", null);
		}
	}

	@Test
	public void promoStripListsTheActionsItsShopOffers() {
		BannerAd shop = new BannerAd();
		shop.actionMode = 1;
		shop.mapFlag = shop.callFlag = "1";
		assertEquals(java.util.List.of("map", "call"), new PromoView(activity, shop, 60, 1f, 0).items);
	}
}
